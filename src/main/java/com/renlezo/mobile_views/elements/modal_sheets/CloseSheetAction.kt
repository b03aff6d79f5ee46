/*
 * Wraps a close callback so it can be passed as a function object.
 */
package com.renlezo.mobile_views.elements.modal_sheets

internal class CloseSheetAction(private val closeSheet: () -> Unit) : () -> Unit {
    override fun invoke() = closeSheet()
}
