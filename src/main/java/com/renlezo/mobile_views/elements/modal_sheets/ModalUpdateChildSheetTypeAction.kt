/*
 * Function object taking a SheetTypes and forwarding it, with the stored scope, scaffold state and
 * scaffold SheetViewModel, to updateChildSheetType. ModalBottomSheetContent uses it so content
 * shown in the modal can change the scaffold sheet's type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class ModalUpdateChildSheetTypeAction(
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
