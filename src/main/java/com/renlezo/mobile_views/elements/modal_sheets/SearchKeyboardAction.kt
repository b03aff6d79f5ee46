/*
 * Handles the search field's keyboard action: it launches a SearchTextQuery in the given scope
 * with the text held in searchTextState at the moment of the press, then hides the soft keyboard
 * if a controller was supplied. Unlike SearchTextChange, it applies no minimum length, so short or
 * empty text is also queried.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchKeyboardAction(private val coroutineScope: CoroutineScope, private val keyboardController: SoftwareKeyboardController?,
                           private val results: MutableState<List<Record>>, private val searchClient: SearchClient,
                           private val searched: MutableState<Boolean>, private val searchTextState: MutableState<TextFieldValue>):
    (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        coroutineScope.launch(block = SearchTextQuery(results, searchClient, searchTextState.value, searched))
        // Hiding happens right after the launch and does not wait for the query to finish.
        keyboardController?.hide()
    }
}
