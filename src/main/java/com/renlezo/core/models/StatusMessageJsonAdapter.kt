/*
 * Converts a StatusMessage to and from a JSON object with two string keys, "status" and "message".
 * Reading scans the object once, matching each key against a prebuilt option list and passing its
 * value to one shared String adapter. Writing emits both keys in a fixed order. Both keys are
 * required and neither may be null.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusMessageJsonAdapter(moshi: Moshi) : JsonAdapter<StatusMessage>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is status and 1 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The capacity of 35 is the exact built length: 21 for the prefix, 13 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("StatusMessage")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StatusMessage {
        reader.beginObject()
        var status: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            // An unmatched key gives -1 and leaves the name unconsumed, so both the name and its
            // value are skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                }

                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader
                    )
                }
            }
        }
        reader.endObject()
        return StatusMessage(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatusMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
