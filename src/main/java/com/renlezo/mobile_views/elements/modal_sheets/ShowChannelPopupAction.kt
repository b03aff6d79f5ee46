/*
 * Click handler that switches the modal sheet to a ChannelPopup for the given channel by calling
 * updateModalType with the stored scope, sheet state and view model; showChannelSectionInPopup is
 * carried into that sheet type unchanged.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import com.renlezo.core.models.Channel

import kotlinx.coroutines.CoroutineScope

internal class ShowChannelPopupAction(
    private val channel: Channel,
    private val showChannelSectionInPopup: Boolean,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : () -> Unit {
    override fun invoke() {
        updateModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel,
            SheetTypes.ChannelPopup(
                channel,
                showChannelSectionInPopup
            )
        )
    }
}
