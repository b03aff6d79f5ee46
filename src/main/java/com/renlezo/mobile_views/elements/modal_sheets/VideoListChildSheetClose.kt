/*
 * Wraps closing of the scaffold's bottom sheet as a no-argument function, which
 * VideoListBottomSheetContent passes to SheetView as closeSheet.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the currently shown child bottom sheet.
 */
class VideoListChildSheetClose(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
) : () -> Unit {

    /**
     * Forwards to the CoroutineScope extension closeChildSheet, with the scaffold state first and
     * sheetTypeViewModel second.
     */
    override fun invoke() {
        coroutineScope.closeChildSheet(bottomSheetScaffoldState, sheetTypeViewModel)
    }
}
