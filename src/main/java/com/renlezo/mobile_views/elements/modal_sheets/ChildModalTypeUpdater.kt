/*
 * Wraps the scope's updateChildModalType extension as a function value, binding one model and
 * sheet state so callers supply only the type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ChildModalTypeUpdater(private val scope: CoroutineScope, private val model: SheetViewModel, private val state: ModalBottomSheetState): (SheetTypes) -> Unit {
    override fun invoke(type: SheetTypes) = scope.updateChildModalType(model, state, type)
}
