/*
 * Wraps a modal-sheet type switch as a plain (SheetTypes) -> Unit, which
 * VideoListBottomSheetContent passes to SheetView as updateModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the currently shown child modal sheet type.
 */
class VideoListChildModalTypeUpdate(
    private val coroutineScope: CoroutineScope,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState,
) : (SheetTypes) -> Unit {

    /**
     * Hands the new type to the CoroutineScope extension updateChildModalType, with the view model
     * before the sheet state, as in the constructor.
     */
    override fun invoke(newType: SheetTypes) {
        coroutineScope.updateChildModalType(modalSheetTypeViewModel, modalSheetState, newType)
    }
}
