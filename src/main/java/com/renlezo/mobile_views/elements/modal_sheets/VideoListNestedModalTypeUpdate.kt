/*
 * Wraps a modal-sheet type switch as a (SheetTypes) -> Unit, in the same form as
 * VideoListChildModalTypeUpdate.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the currently shown child modal sheet type.
 */
class VideoListNestedModalTypeUpdate(
    private val coroutineScope: CoroutineScope,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState,
) : (SheetTypes) -> Unit {

    /**
     * Forwards the new type to updateChildModalType with the view model before the sheet state, as
     * in the constructor.
     */
    override fun invoke(newType: SheetTypes) {
        coroutineScope.updateChildModalType(modalSheetTypeViewModel, modalSheetState, newType)
    }
}
