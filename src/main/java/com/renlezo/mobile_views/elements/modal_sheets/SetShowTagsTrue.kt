/*
 * No-argument callback that passes true for the shared showTags state to updateShowTags.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

internal class SetShowTagsTrue(
    private val showTags: MutableState<Boolean>

) : () -> Unit {
    override fun invoke() {
        updateShowTags(showTags, true)
    }
}
