/*
 * Packs the close step as a no-argument function object, so a click handler can call
 * closeModalSheet with the stored scope, sheet view model and sheet state.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class CloseModalSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        closeModalSheet(coroutineScope, modalSheetTypeViewModel, modalSheetState)
    }
}
