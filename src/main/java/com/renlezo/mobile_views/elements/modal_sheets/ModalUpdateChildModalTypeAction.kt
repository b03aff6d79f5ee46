/*
 * Function object taking a SheetTypes: invoking it passes the stored coroutine scope, modal sheet
 * state and modal SheetViewModel, plus the given type, to updateChildModalType.
 * ModalBottomSheetContent hands it to SheetView as updateModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class ModalUpdateChildModalTypeAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {

    override fun invoke(type: SheetTypes) = updateChildModalType(
        coroutineScope,
        modalSheetState,
        modalSheetTypeViewModel,
        type
    )
}
