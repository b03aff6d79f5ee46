/*
 * Zero-argument callback that resets the shared selected-tag state to the literal "All" when
 * invoked.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

// -------- All Tag Action
internal class AllTagAction(
    private val currentTag: MutableState<String>,
): () -> Unit {
    override fun invoke() {
        currentTag.value = "All"
    }
}
