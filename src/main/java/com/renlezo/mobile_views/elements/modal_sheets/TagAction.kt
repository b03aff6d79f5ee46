/*
 * Zero-argument callback that writes its fixed tag into the shared selected-tag state, recomposing
 * its readers.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

// -------- Tag Action
internal class TagAction(
    private val tag: String,
    private val currentTag: MutableState<String>,
): () -> Unit {
    override fun invoke() {
        currentTag.value = tag
    }
}
