package com.renlezo.mobile_views.Search

import androidx.compose.runtime.MutableState
import com.algolia.search.client.ClientSearch
import com.algolia.search.endpoint.EndpointMultipleIndex
import com.algolia.search.helper.deserialize
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.multipleindex.IndexQuery
import com.renlezo.core.models.Account

class SearchClient {
    var client: ClientSearch? = null
    var account: Account? = null

    fun init(account: Account) {
        // The client is built only on the first call; later calls keep the first account and its
        // keys, even if a different account is passed.
        if (client == null) {
            this.account = account
            client = ClientSearch(
                ApplicationID(account.algoliaConfig?.accountKey ?: ""),
                APIKey(account.algoliaConfig?.publicSearchKey ?: "")
            )
        }
    }

    suspend fun search(query: String, searched: MutableState<Boolean>): List<Record> {
        val indexQuery1 = IndexQuery(
            indexName = IndexName(account?.algoliaConfig?.searchIndex ?: ""),
            query = com.algolia.search.model.search.Query(query, hitsPerPage = 20)
        )
        val indexQuery2 = IndexQuery(
            indexName = IndexName(account?.algoliaConfig?.globalSearchIndex ?: ""),
            query = com.algolia.search.model.search.Query(query, hitsPerPage = 20)
        )
        // Both indexes go in one multi-query request, so one network round trip covers local and
        // global search.
        val indexQueries = listOf(indexQuery1, indexQuery2)
        val multiSearch = client!! as EndpointMultipleIndex

        val searchResult = multiSearch.multipleQueries(indexQueries)
        val list = ArrayList<Record>()

        // Hits are concatenated in query order, so search-index results always come before
        // global-index results, up to 20 from each.
        searchResult.results.forEach {
            list.addAll(it.hits.deserialize(Record.serializer()))
        }
        // Set only after a successful request; if the query throws, searched stays unchanged.
        searched.value = true
        return list
    }
}
