/*
 * Wraps a close-sheet callback as a function object; invoking it calls closeSheet.
 */
package com.renlezo.mobile_views.elements.modal_sheets

class SearchCloseSheet(private val closeSheet: () -> Unit): () -> Unit {
    override fun invoke() {
        closeSheet()
    }
}
