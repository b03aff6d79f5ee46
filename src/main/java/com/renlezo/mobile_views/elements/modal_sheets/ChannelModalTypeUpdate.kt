/*
 * Wraps a coroutine scope, a modal sheet state and a sheet view model in a function object that
 * passes each requested sheet type to updateChildModalType.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

internal class ChannelModalTypeUpdate(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val model: SheetViewModel
) : (SheetTypes) -> Unit {
    override fun invoke(type: SheetTypes) =
        updateChildModalType(scope, state, model, type)
}
