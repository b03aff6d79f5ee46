package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState

import com.renlezo.core.models.Channel

import kotlinx.coroutines.CoroutineScope

internal class ChannelTrailerSheetActionB(
    private val channel: Channel,
    private val scope: CoroutineScope,
    private val state: BottomSheetScaffoldState,
    private val model: SheetViewModel
) : () -> Unit {
    /**
     * Throws if the channel has no trailer; only bind this action where trailerVideo is set. The
     * trailer is the only item in the list passed on.
     */
    override fun invoke() = updateChildSheetType(
        scope,
        state,
        model,
        SheetTypes.VideoDetails(
            channel.trailerVideo!!,
            channel,
            listOf(channel.trailerVideo!!),
            false
        )
    )
}
