package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Same wrapper as ChildModalTypeUpdater over updateChildModalType with fixed scope, model and
 * modal state.
 */
internal class ChildModalTypeUpdater2(private val scope: CoroutineScope, private val model: SheetViewModel, private val state: ModalBottomSheetState): (SheetTypes) -> Unit {
    override fun invoke(type: SheetTypes) = scope.updateChildModalType(model, state, type)
}
