/*
 * Takes a SheetTypes and forwards it, with the stored coroutine scope, modal sheet state and modal
 * SheetViewModel, to updateChildModalType. Its body matches UpdateChildModalTypeAction and
 * ModalUpdateChildModalTypeAction, and it differs from them only in name.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class NestedUpdateChildModalTypeAction(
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
