/*
 * Adapts updateChildSheetType to a one-argument callback: the scope, scaffold state and view model
 * are fixed at construction, and each call supplies only the new sheet type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

class SearchSheetTypeHandler(private val coroutineScope: CoroutineScope, private val bottomSheetScaffoldState: BottomSheetScaffoldState,
                             private val sheetTypeViewModel: SheetViewModel): (SheetTypes) -> Unit {
    override fun invoke(newSheet: SheetTypes) {
        updateChildSheetType(coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel, newSheet)
    }
}
