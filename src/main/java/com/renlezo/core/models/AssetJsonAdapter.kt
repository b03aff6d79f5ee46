/*
 * Reads and writes Asset as a JSON object with keys id, name, type and url, where id is an Int and
 * the rest are Strings. fromJson collects each recognized key into a nullable local and skips
 * unknown keys. After the closing brace it requires all four and throws on any that is missing.
 * toJson writes the four keys in a fixed order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetJsonAdapter(moshi: Moshi) : JsonAdapter<Asset>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "url")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Asset)"

    override fun fromJson(reader: JsonReader): Asset {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var type: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // For example, {"url":"u","id":7,"name":"n","type":"t","tag":"x"} fills url, id, name
            // and type in that reading order, then skips tag at -1.
            when (reader.selectName(options)) {
                // A JSON null id throws unexpectedNull here instead of leaving id unset or
                // defaulting it.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Asset(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Asset?) {
        // Null cannot be written as an Asset here, so callers must wrap the adapter with
        // nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
