/*
 * Converts Faq to and from a JSON object with the keys id, question, response and
 * response_plain_text, using Moshi's streaming reader and writer. An Int adapter handles id and
 * one String adapter handles the three text fields; both are looked up once when the adapter is
 * built. fromJson accepts the keys in any order, rejects null values as they arrive and checks for
 * missing keys after endObject. toJson emits all four keys in a fixed order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Faq>() {
    /**
     * Indices 0 to 3 here match the when branches in fromJson, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "response",
            "response_plain_text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "question")

    override fun toString(): String = "GeneratedJsonAdapter(Faq)"

    override fun fromJson(reader: JsonReader): Faq {
        // The nullable locals mark keys not yet seen. Because id is Int?, a missing id is told
        // apart from an id of 0.
        var localVarId: Int? = null
        var localVarQuestion: String? = null
        var localVarResponse: String? = null
        var localVarResponsePlainText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every field is required: a JSON null for any key throws unexpectedNull, and a
                // later duplicate key overwrites an earlier one.
                0 -> localVarId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> localVarQuestion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("question", "question", reader)
                2 -> localVarResponse = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("response", "response", reader)
                3 -> localVarResponsePlainText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("responsePlainText", "response_plain_text",
                            reader)
                -1 -> {
                    // skipName and skipValue drop an unrecognised key and its entire value, so the
                    // loop continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty. For example,
        // an object holding only id 3, question and response fails on response_plain_text.
        return Faq(localVarId ?: throw Util.missingProperty("id", "id", reader),
                localVarQuestion ?: throw Util.missingProperty("question", "question", reader),
                localVarResponse ?: throw Util.missingProperty("response", "response",
                        reader), localVarResponsePlainText ?:
                throw Util.missingProperty("responsePlainText", "response_plain_text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Faq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)
        writer.name("response")
        stringAdapter.toJson(writer, value_.response)
        writer.name("response_plain_text")
        stringAdapter.toJson(writer, value_.responsePlainText)
        writer.endObject()
    }
}
