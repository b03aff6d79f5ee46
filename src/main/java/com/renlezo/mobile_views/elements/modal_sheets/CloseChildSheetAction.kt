/*
 * Packs the scaffold's coroutine scope, sheet state and SheetViewModel into a no-argument function
 * object, and invoking it forwards all three to closeChildSheet.
 * BottomSheetScaffoldContent.Content uses it as SheetView's closeSheet callback.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class CloseChildSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) : () -> Unit {
    override fun invoke() = closeChildSheet(
        coroutineScope,
        bottomSheetScaffoldState,
        sheetTypeViewModel
    )

}
