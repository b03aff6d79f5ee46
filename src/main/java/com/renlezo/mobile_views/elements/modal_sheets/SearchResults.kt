/*
 * Runs a search for the current text field contents and publishes the hits into a Compose state
 * list.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient

/**
 * This is a suspend function, so it must be called from a coroutine.
 */
internal suspend fun searchResults(results: MutableState<List<Record>>, searchClient: SearchClient, searched: MutableState<Boolean>, searchTextState: MutableState<TextFieldValue>) {
    val text = searchTextState.value.text
    val found = searchClient.search(text, searched)
    // The result replaces the previous list rather than merging with it.
    results.value = found.toMutableList()
}
