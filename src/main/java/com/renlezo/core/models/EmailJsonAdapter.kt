/*
 * Converts Email to and from a JSON object with the keys email, user_token, type and user_agent,
 * using Moshi's streaming reader and writer. fromJson reads the keys in any order into local
 * variables and builds Email only after endObject succeeds. toJson writes the four keys in a fixed
 * order. Both directions share two String adapters fetched from the Moshi instance at
 * construction.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Email>() {
    /**
     * The position in this list is the index that fromJson matches on: 0 is email, 1 is
     * user_token, 2 is type and 3 is user_agent.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "user_token", "type",
            "user_agent")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "email")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(Email)"

    override fun fromJson(reader: JsonReader): Email {
        var localVarEmail: String? = null
        var localVarUserToken: String? = null
        var localVarType: String? = null
        var localVarUserAgent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for a key not in the list. A key
            // that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> localVarEmail = nullableStringAdapter.fromJson(reader)
                1 -> localVarUserToken = nullableStringAdapter.fromJson(reader)
                // A JSON null for type or user_agent fails at once with unexpectedNull, while
                // email and user_token accept null.
                2 -> localVarType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> localVarUserAgent = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userAgent", "user_agent", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null. For email and user_token that yields a
        // null property, but a missing type or user_agent throws missingProperty.
        return Email(
            localVarEmail,
            localVarUserToken,
            localVarType ?: throw Util.missingProperty("type", "type", reader),
            localVarUserAgent ?: throw Util.missingProperty("userAgent", "user_agent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Email?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("user_token")
        nullableStringAdapter.toJson(writer, value_.userToken)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("user_agent")
        stringAdapter.toJson(writer, value_.userAgent)
        writer.endObject()
    }
}
