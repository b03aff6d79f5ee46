/*
 * Wraps a bottom-sheet type switch as a (SheetTypes) -> Unit, which VideoListBottomSheetContent
 * passes to SheetView as updateSheetType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the currently shown child bottom sheet type.
 */
class VideoListChildSheetTypeUpdate(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
) : (SheetTypes) -> Unit {

    /**
     * Forwards the new type to the CoroutineScope extension updateChildSheetType together with the
     * scaffold state and sheetTypeViewModel.
     */
    override fun invoke(newType: SheetTypes) {
        coroutineScope.updateChildSheetType(bottomSheetScaffoldState, sheetTypeViewModel, newType)
    }
}
