/*
 * Takes a sheet type and passes it, with the stored scope, sheet state and view model, to
 * updateModalType, exactly as UpdateModalTypeAction does.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

internal class UpdateModalTypeFromPopupAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {
    override fun invoke(sheetTypes: SheetTypes) {
        updateModalType(coroutineScope, modalSheetState, modalSheetTypeViewModel, sheetTypes)
    }
}
