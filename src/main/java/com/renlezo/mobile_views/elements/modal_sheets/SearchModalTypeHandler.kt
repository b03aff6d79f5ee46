/*
 * Adapts updateChildModalType to a one-argument callback: the scope, modal sheet state and view
 * model are fixed at construction, and each call supplies only the new modal type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SearchModalTypeHandler(private val coroutineScope: CoroutineScope, private val modalSheetState: ModalBottomSheetState,
                             private val modalSheetTypeViewModel: SheetViewModel): (SheetTypes) -> Unit {
    override fun invoke(newModalSheetType: SheetTypes) {
        updateChildModalType(coroutineScope, modalSheetState, modalSheetTypeViewModel, newModalSheetType)
    }
}
