/*
 * Converts a UserEmailPreference to and from a JSON object with an int "id", a boolean
 * "unsubscribed" and a string "type". Each field has its own adapter from the Moshi instance
 * passed in. fromJson fills nullable locals while it scans the keys and skips keys it does not
 * know. It builds the object only when all three were present and non-null. toJson writes the keys
 * in field order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserEmailPreferenceJsonAdapter(moshi: Moshi) : JsonAdapter<UserEmailPreference>() {

    /**
     * Indices follow this order: 0 is "id", 1 "unsubscribed" and 2 "type".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "unsubscribed", "type")

    /**
     * Each adapter is looked up once, when the adapter is built, and reused for every read and
     * write.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "unsubscribed")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(UserEmailPreference)"

    override fun fromJson(reader: JsonReader): UserEmailPreference {
        reader.beginObject()
        var id: Int? = null
        var unsubscribed: Boolean? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected even for id and unsubscribed, though
                // UserEmailPreference() defaults them to 0 and false: {"id": null} throws here.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> unsubscribed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unsubscribed", "unsubscribed", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys don't fall back to the no-argument constructor's values: {"id": 1, "type":
        // "android"} throws for unsubscribed.
        return UserEmailPreference(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            unsubscribed = unsubscribed ?: throw Util.missingProperty("unsubscribed", "unsubscribed", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEmailPreference?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("unsubscribed")
        booleanAdapter.toJson(writer, value.unsubscribed)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
