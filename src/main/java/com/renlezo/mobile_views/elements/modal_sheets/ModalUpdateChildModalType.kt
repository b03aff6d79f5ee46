/*
 * Adapts updateChildModalType into a one-argument function object; its forwarding matches
 * UpdateChildModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

internal class ModalUpdateChildModalType(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
    ) : (SheetTypes) -> Unit {
    /**
     * The sheet type is the only value supplied per call; scope, state and view model come from
     * construction.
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
