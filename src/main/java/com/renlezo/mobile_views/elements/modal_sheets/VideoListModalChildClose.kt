/*
 * Wraps closing of the modal sheet as a no-argument function, which VideoListModalContent passes
 * to SheetView as closeSheet.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the currently shown child modal sheet.
 */
class VideoListModalChildClose(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel,
) : () -> Unit {

    /**
     * Unlike the type updates, closeChildModalSheet takes the sheet state first and the view model
     * second, matching this constructor's order.
     */
    override fun invoke() {
        coroutineScope.closeChildModalSheet(modalSheetState, modalSheetTypeViewModel)
    }
}
