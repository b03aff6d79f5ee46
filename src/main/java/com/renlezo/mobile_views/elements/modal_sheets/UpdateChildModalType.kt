/*
 * Adapts updateChildModalType into a one-argument function object bound to one modal sheet and
 * view model.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

internal class UpdateChildModalType(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
    ) : (SheetTypes) -> Unit {
    /**
     * Each call changes only the sheet type; the scope, modal state and view model stay those
     * given at construction.
     */
    override fun invoke(sheetType: SheetTypes) {
        updateChildModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel,
            sheetType
        )
    }

}
