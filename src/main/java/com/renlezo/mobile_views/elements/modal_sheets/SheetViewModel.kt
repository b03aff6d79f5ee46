/*
 * Holds which sheet is currently shown, starting at EmptySheet. setType replaces it, and
 * collectors of the read-only type flow see each new value that differs from the current one.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SheetViewModel: ViewModel() {
    private val mutableState = MutableStateFlow<SheetTypes>(SheetTypes.EmptySheet)
    val type: StateFlow<SheetTypes> = mutableState.asStateFlow()
    fun setType(type: SheetTypes){
        mutableState.value = type
    }
}
