/*
 * Function object that BottomSheetScaffoldContent.Content passes as updateModalType. Given a
 * SheetTypes, it calls updateChildModalType with that type and the stored scope, modal sheet state
 * and modal SheetViewModel, so content in the scaffold sheet can switch the modal's type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class UpdateChildModalTypeAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {

    override fun invoke(type: SheetTypes) =
        updateChildModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel,
            type
        )
}
