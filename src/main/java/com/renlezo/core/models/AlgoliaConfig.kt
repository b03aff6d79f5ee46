/*
 * Holds four required string settings, each bound to the snake_case JSON key in its annotation;
 * the no-argument constructor fills all four with empty strings.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlgoliaConfig(
    @Json(name = "account_key") val accountKey: String,
    @Json(name = "public_search_key") val publicSearchKey: String,
    @Json(name = "search_index") val searchIndex: String,
    @Json(name = "global_search_index") val globalSearchIndex: String
) {
    /**
     * Config with every field left empty.
     */
    constructor() : this("", "", "", "")
}
