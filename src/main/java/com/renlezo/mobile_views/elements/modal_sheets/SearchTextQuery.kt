/*
 * A suspend block, launched by SearchTextChange and SearchKeyboardAction, that runs one search and
 * publishes its records.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient
import kotlinx.coroutines.CoroutineScope

class SearchTextQuery(private val results: MutableState<List<Record>>, private val searchClient: SearchClient,
                      private val query: TextFieldValue, private val searched: MutableState<Boolean>): suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // searched is handed to the client rather than written here. The returned records are
        // copied into a new list that replaces the earlier results.
        results.value = searchClient.search(query.text, searched).toMutableList()
    }
}
