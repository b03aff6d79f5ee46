/*
 * Converts AlgoliaConfig to and from a JSON object whose snake_case keys (account_key,
 * public_search_key, search_index, global_search_index) hold its four string properties. fromJson
 * reads the object's keys once and keeps each value in a nullable local. It builds the object only
 * after the closing brace, so keys may arrive in any order. toJson writes the same four keys in a
 * fixed order through one shared String adapter.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [AlgoliaConfig].
 */
class AlgoliaConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AlgoliaConfig>() {
    /**
     * The indices 0 to 3 of these names are the cases in fromJson's when, so reordering the names
     * without reordering the cases would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("account_key", "public_search_key", "search_index", "global_search_index")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accountKey")

    override fun toString(): String = "GeneratedJsonAdapter(AlgoliaConfig)"

    override fun fromJson(reader: JsonReader): AlgoliaConfig {
        reader.beginObject()
        var accountKey: String? = null
        var publicSearchKey: String? = null
        var searchIndex: String? = null
        var globalSearchIndex: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; for example,
            // {"account_key":"k","extra":1} stores k at case 0, then skips the name and value of
            // extra. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here, which is a separate case
                // from an absent key, caught after the loop.
                0 -> accountKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountKey", "account_key", reader)
                1 -> publicSearchKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("publicSearchKey", "public_search_key", reader)
                2 -> searchIndex = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchIndex", "search_index", reader)
                3 -> globalSearchIndex = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("globalSearchIndex", "global_search_index", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The absence checks run only after endObject because any key may come last; a missing
        // search_index throws missingProperty.
        return AlgoliaConfig(
            accountKey = accountKey
                ?: throw Util.missingProperty("accountKey", "account_key", reader),
            publicSearchKey = publicSearchKey
                ?: throw Util.missingProperty("publicSearchKey", "public_search_key", reader),
            searchIndex = searchIndex
                ?: throw Util.missingProperty("searchIndex", "search_index", reader),
            globalSearchIndex = globalSearchIndex
                ?: throw Util.missingProperty("globalSearchIndex", "global_search_index", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AlgoliaConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_key")
        stringAdapter.toJson(writer, value.accountKey)
        writer.name("public_search_key")
        stringAdapter.toJson(writer, value.publicSearchKey)
        writer.name("search_index")
        stringAdapter.toJson(writer, value.searchIndex)
        writer.name("global_search_index")
        stringAdapter.toJson(writer, value.globalSearchIndex)
        writer.endObject()
    }
}
