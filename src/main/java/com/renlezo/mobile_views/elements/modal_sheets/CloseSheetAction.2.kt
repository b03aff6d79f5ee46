package com.renlezo.mobile_views.elements.modal_sheets

/**
 * Wraps a close callback so it can be passed where a plain function object is expected.
 */
private class CloseSheetAction(
    private val closeSheet: () -> Unit
) : () -> Unit {
    override fun invoke() {
        closeSheet.invoke()
    }
}
