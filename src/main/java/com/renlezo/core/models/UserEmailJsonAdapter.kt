/*
 * Converts a UserEmail to and from a JSON object with the string keys "email" and "name". fromJson
 * takes the keys in any order, skips keys it does not know, and throws when either is null or
 * absent; toJson writes "email" before "name".
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserEmailJsonAdapter(moshi: Moshi) : JsonAdapter<UserEmail>() {

    /**
     * Index 0 is "email" and 1 is "name"; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(UserEmail)"

    override fun fromJson(reader: JsonReader): UserEmail {
        reader.beginObject()
        var email: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Skipping the name and then its value leaves the reader on the next key, so
                    // {"email": "a", "id": 5, "name": "b"} reads as email a and name b.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required: {"email": "a"} throws here for the missing name.
        return UserEmail(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEmail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
