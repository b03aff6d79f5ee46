package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import com.renlezo.core.models.Channel

import kotlinx.coroutines.CoroutineScope

internal class ChannelResourcesModalActionB(
    private val channel: Channel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val model: SheetViewModel
) : () -> Unit {
    /**
     * Passes the channel's resources as they stand, so an empty list still opens the resources
     * modal.
     */
    override fun invoke() = updateChildModalType(
        scope,
        state,
        model,
        SheetTypes.ResourcesModal(channel.resources)
    )
}
