/*
 * Converts an IconBlock to and from a JSON object with the string keys "png_url", "text1" and
 * "text2", which map to pngUrl, text1 and text2. fromJson collects each key into a nullable local
 * in whatever order the keys arrive and skips keys it does not know. It builds the IconBlock only
 * after endObject and throws if any of the three was null or never seen. toJson writes the three
 * keys in field order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconBlockJsonAdapter(moshi: Moshi) : JsonAdapter<IconBlock>() {

    /**
     * The order here fixes the indices the when below matches: 0 is "png_url", 1 "text1", 2
     * "text2".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("png_url", "text1", "text2")

    /**
     * One string adapter serves all three fields, though it is looked up under the name pngUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pngUrl")

    override fun toString(): String = "GeneratedJsonAdapter(IconBlock)"

    override fun fromJson(reader: JsonReader): IconBlock {
        reader.beginObject()
        var pngUrl: String? = null
        var text1: String? = null
        var text2: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three throws at once, naming both the Kotlin and the
                // JSON name, for example pngUrl and png_url.
                0 -> pngUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pngUrl", "png_url", reader)
                1 -> text1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text1", "text1", reader)
                2 -> text2 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text2", "text2", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in field order, so an object holding none of them reports
        // pngUrl first.
        return IconBlock(
            pngUrl = pngUrl ?: throw Util.missingProperty("pngUrl", "png_url", reader),
            text1 = text1 ?: throw Util.missingProperty("text1", "text1", reader),
            text2 = text2 ?: throw Util.missingProperty("text2", "text2", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: IconBlock?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("png_url")
        stringAdapter.toJson(writer, value.pngUrl)
        writer.name("text1")
        stringAdapter.toJson(writer, value.text1)
        writer.name("text2")
        stringAdapter.toJson(writer, value.text2)
        writer.endObject()
    }
}
