/*
 * Stateless singleton predicate that is true for every modal sheet value except HalfExpanded.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetValue

internal object ModalSheetNotHalfExpanded: (ModalBottomSheetValue) -> Boolean {
    override fun invoke(sheetValue: ModalBottomSheetValue) = sheetValue != ModalBottomSheetValue.HalfExpanded
}
