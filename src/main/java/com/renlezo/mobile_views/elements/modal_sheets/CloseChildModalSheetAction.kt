/*
 * Wraps closeChildModalSheet in a no-argument function object that carries its coroutine scope,
 * modal sheet state and SheetViewModel. ModalBottomSheetContent passes it to SheetView as
 * closeSheet, so content can close the modal just by invoking it.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class CloseChildModalSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : () -> Unit{
    override fun invoke() = closeChildModalSheet(coroutineScope, modalSheetState, modalSheetTypeViewModel)
}
