/*
 * Adapts updateChildSheetType into a one-argument function object bound to one scaffold sheet and
 * view model.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState

import kotlinx.coroutines.CoroutineScope

internal class UpdateChildSheetType(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {
    /**
     * Each call supplies only the sheet type; the scope, scaffold state and view model come from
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
