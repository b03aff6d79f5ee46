package com.renlezo.mobile_views.elements.modal_sheets

/**
 * Action that runs the given close callback.
 */
class VideoListCloseSheetAction(
    private val closeSheet: () -> Unit,
) : () -> Unit {

    /**
     * Only forwards the call, so whatever closeSheet does, including any coroutine launch, happens
     * unchanged.
     */
    override fun invoke() {
        closeSheet()
    }
}
