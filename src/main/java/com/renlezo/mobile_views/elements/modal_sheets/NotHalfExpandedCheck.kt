package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetValue

// -------- Predicate that filters out the half expanded state
internal object NotHalfExpandedCheck: (ModalBottomSheetValue) -> Boolean {
    /**
     * Returns false only for HalfExpanded, so used as a state-change check it lets the sheet open
     * or close fully but never rest half open.
     */
    override fun invoke(value: ModalBottomSheetValue) = value != ModalBottomSheetValue.HalfExpanded
}
