/*
 * Handles each edit of the search field: it writes the edited value back into searchTextState,
 * which the TextField displays, and starts a query once the text is long enough.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchTextChange(private val coroutineScope: CoroutineScope, private val searchTextState: MutableState<TextFieldValue>,
                       private val results: MutableState<List<Record>>, private val searchClient: SearchClient,
                       private val searched: MutableState<Boolean>): (TextFieldValue) -> Unit {
    override fun invoke(editedText: TextFieldValue) {
        // The value is stored before the length check, so every keystroke shows in the field,
        // including short text.
        searchTextState.value = editedText
        if(editedText.text.length > 3) { //only query once at least 4 characters are typed
            // Each qualifying edit launches its own query. Typing "abcde" starts two, one for
            // "abcd" and one for "abcde", and each writes results when it completes.
            coroutineScope.launch(block = SearchTextQuery(results, searchClient, editedText, searched))
        }

    }

}
