/*
 * Wraps the Algolia search client for one account: init builds a ClientSearch from the account's
 * Algolia config, and search sends one multi-index request to the account's search index and
 * global index, then merges the hits into Record objects. init must run before search, because
 * search dereferences client with !! and reads the index names from the stored account. When the
 * renlezo.search.url property is set, every request goes through an OkHttp interceptor that
 * redirects it to that server.
 */
package com.renlezo.mobile_views.Search

import androidx.compose.runtime.MutableState
import com.algolia.search.client.ClientSearch
import com.algolia.search.configuration.ConfigurationSearch
import com.algolia.search.helper.deserialize
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.multipleindex.IndexQuery
import com.renlezo.core.models.Account
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.HttpUrl.Companion.toHttpUrl

class SearchClient {
    /**
     * Stays null until init runs; only the first init builds it.
     */
    var client: ClientSearch? = null
    var account: Account? = null

    fun init(account: Account) {
        // Later calls are ignored, so the first account's keys and index names stay in use even if
        // a different account is passed.
        if (client == null) {
            this.account = account
            // The JVM property renlezo.search.url names a local plain-HTTP search server: each
            // request keeps its path and headers but is sent there instead of the default hosts.
            val searchUrl = System.getProperty("renlezo.search.url")
            client = if (searchUrl == null) ClientSearch(
                ApplicationID(account.algoliaConfig?.accountKey ?: ""),
                APIKey(account.algoliaConfig?.publicSearchKey ?: "")
            ) else ClientSearch(
                ConfigurationSearch(
                    ApplicationID(account.algoliaConfig?.accountKey ?: ""),
                    APIKey(account.algoliaConfig?.publicSearchKey ?: ""),
                    engine = OkHttp.create {
                        addInterceptor { chain ->
                            val local = searchUrl.toHttpUrl()
                            // Only scheme, host and port are replaced, so path and query string
                            // stay the same.
                            val url = chain.request().url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
                            chain.proceed(chain.request().newBuilder().url(url).build())
                        }
                    }
                )
            )
        }
    }

    suspend fun search(query: String, searched: MutableState<Boolean>): List<Record> {
        val searchIndexQuery = IndexQuery(
            indexName = IndexName(account?.algoliaConfig?.searchIndex ?: ""),
            query = com.algolia.search.model.search.Query(query, hitsPerPage = 20)
        )
        val globalIndexQuery = IndexQuery(
            indexName = IndexName(account?.algoliaConfig?.globalSearchIndex ?: ""),
            query = com.algolia.search.model.search.Query(query, hitsPerPage = 20)
        )
        // Both queries go out in one request, and their result sets come back in this order.
        val indexQueries = listOf(searchIndexQuery, globalIndexQuery)
        val searchResult = client!!.multipleQueries(indexQueries)
        val list = ArrayList<Record>()

        // Hits are concatenated without de-duplication: each index returns up to 20, so the list
        // holds at most 40 records, with the search index hits first.
        searchResult.results.forEach {
            list.addAll(it.hits.deserialize(Record.serializer()))
        }
        // Set only after a successful request; if multipleQueries or deserialization throws,
        // searched keeps its old value.
        searched.value = true
        return list
    }
}
