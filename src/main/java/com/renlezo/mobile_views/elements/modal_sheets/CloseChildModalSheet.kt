/*
 * Adapts closeChildModalSheet into a no-argument function object so callers can pass it where a
 * plain () -> Unit is expected.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

internal class CloseChildModalSheet(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
    ) : () -> Unit {
    /**
     * Each call forwards the scope, modal sheet state and view model that were fixed when the
     * object was built.
     */
    override fun invoke() {
        closeChildModalSheet(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
    }

}
