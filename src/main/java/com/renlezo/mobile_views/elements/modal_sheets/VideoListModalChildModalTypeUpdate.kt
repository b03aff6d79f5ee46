/*
 * Wraps a modal-sheet type switch as a (SheetTypes) -> Unit, which VideoListModalContent passes to
 * SheetView as updateModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the currently shown child modal sheet type.
 */
class VideoListModalChildModalTypeUpdate(
    private val coroutineScope: CoroutineScope,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState
) : (SheetTypes) -> Unit {

    /**
     * Body is the same as VideoListChildModalTypeUpdate: it forwards to updateChildModalType with
     * the view model, then the sheet state.
     */
    override fun invoke(newType: SheetTypes) {
        coroutineScope.updateChildModalType(modalSheetTypeViewModel, modalSheetState, newType)
    }
}
