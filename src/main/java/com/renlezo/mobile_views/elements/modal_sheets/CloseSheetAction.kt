package com.renlezo.mobile_views.elements.modal_sheets

internal class CloseSheetAction(private val closeSheet: () -> Unit) : () -> Unit {
    /**
     * Runs the supplied close callback unchanged each time it is invoked.
     */
    override fun invoke() = closeSheet()
}
