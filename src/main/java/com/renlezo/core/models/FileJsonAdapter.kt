/*
 * Converts a File to and from a JSON object whose only key, "url", holds a string. fromJson scans
 * every key, keeps the "url" value and throws when it is null or never seen; toJson writes that
 * one key.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileJsonAdapter(moshi: Moshi) : JsonAdapter<File>() {

    /**
     * Index 0 is "url"; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(File)"

    override fun fromJson(reader: JsonReader): File {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // An unknown key is skipped with its value, so {"url": "a", "size": 3} still
                    // reads as a File with url a.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated "url" keeps the last value read; an absent one throws here, only after the
        // whole object has been consumed.
        return File(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: File?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
