/*
 * Reads and writes ExternalSubscriptionSource as a JSON object with the keys id, name and
 * subscriber_management_link, through Moshi's streaming API. All three fields are required
 * non-null strings, so one String adapter serves every field. fromJson gathers values into locals
 * in any key order and builds the object only after the closing brace. toJson writes the keys in a
 * fixed order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalSubscriptionSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalSubscriptionSource>() {
    /**
     * The position in this list is the index that selectName yields: 0 is id, 1 is name and 2 is
     * subscriber_management_link.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "subscriber_management_link")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(ExternalSubscriptionSource)"

    override fun fromJson(reader: JsonReader): ExternalSubscriptionSource {
        var localVarId: String? = null
        var localVarName: String? = null
        var localVarSubscriberManagementLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any of the three keys throws unexpectedNull right away. A
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> localVarId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> localVarName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> localVarSubscriberManagementLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriberManagementLink",
                            "subscriber_management_link", reader)
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested content
                    // included, and the loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and throws missingProperty, which
        // names both the Kotlin property and the JSON key.
        return ExternalSubscriptionSource(
            localVarId ?: throw Util.missingProperty("id", "id", reader),
            localVarName ?: throw Util.missingProperty("name", "name", reader),
            localVarSubscriberManagementLink
                    ?: throw Util.missingProperty("subscriberManagementLink",
                    "subscriber_management_link", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExternalSubscriptionSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("subscriber_management_link")
        stringAdapter.toJson(writer, value_.subscriberManagementLink)
        writer.endObject()
    }
}
