/*
 * Adapts closeChildSheet into a no-argument function object for the scaffold's bottom sheet rather
 * than the modal one.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState

import kotlinx.coroutines.CoroutineScope

internal class CloseChildSheet(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
    ) : () -> Unit {
    /**
     * Forwards the scaffold state and view model fixed at construction, so every call acts on the
     * same sheet.
     */
    override fun invoke() {
        closeChildSheet(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
    }

}
