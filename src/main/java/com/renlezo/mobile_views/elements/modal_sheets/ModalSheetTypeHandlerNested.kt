/*
 * Has the same callback shape as ModalSheetTypeHandler. It captures a scope, a modal sheet state
 * and a SheetViewModel, and passes each requested SheetTypes with them to updateChildModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ModalSheetTypeHandlerNested(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val sheetViewModel: SheetViewModel

) : (SheetTypes) -> Unit{

    override fun invoke(requestedType: SheetTypes) {
        updateChildModalType(scope, sheetState, sheetViewModel, requestedType)
    }

}
