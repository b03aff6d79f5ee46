/*
 * Function object that BottomSheetScaffoldContent.Content passes as updateSheetType. Given a
 * SheetTypes, it forwards the type, with the stored scope, scaffold state and scaffold
 * SheetViewModel, to updateChildSheetType, changing the sheet that holds the content.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class UpdateChildSheetTypeAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {

    override fun invoke(type: SheetTypes) = updateChildSheetType(
        coroutineScope,
        bottomSheetScaffoldState,
        sheetTypeViewModel,
        type
    )
}
