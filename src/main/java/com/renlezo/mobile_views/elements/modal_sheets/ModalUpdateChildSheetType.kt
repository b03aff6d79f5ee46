/*
 * Adapts updateChildSheetType into a one-argument function object for the scaffold sheet; its
 * forwarding matches UpdateChildSheetType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState

import kotlinx.coroutines.CoroutineScope

internal class ModalUpdateChildSheetType(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {
    /**
     * Passes the caller's sheet type along with the scaffold state and view model captured at
     * construction.
     */
    override fun invoke(sheetType: SheetTypes) {
        updateChildSheetType(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel,
            sheetType
        )
    }

}
