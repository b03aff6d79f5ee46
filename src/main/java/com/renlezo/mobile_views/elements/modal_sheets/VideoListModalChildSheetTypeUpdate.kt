/*
 * Wraps a bottom-sheet type switch as a (SheetTypes) -> Unit, which VideoListModalContent passes
 * to SheetView as updateSheetType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the currently shown bottom sheet type.
 */
class VideoListModalChildSheetTypeUpdate(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) : (SheetTypes) -> Unit {

    /**
     * Forwards to updateChildSheetType with the scaffold state and sheetTypeViewModel, so modal
     * content can change the bottom sheet.
     */
    override fun invoke(newType: SheetTypes) {
        coroutineScope.updateChildSheetType(bottomSheetScaffoldState, sheetTypeViewModel, newType)
    }
}
