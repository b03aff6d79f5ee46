/*
 * Converts AuthCodeVerification to and from a JSON object with two string keys, email and
 * auth_code, both read and written through one shared String adapter. fromJson accepts the keys in
 * either order, skips any others, and throws if either value is null or missing. toJson always
 * writes email before auth_code.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthCodeVerificationJsonAdapter(moshi: Moshi) : JsonAdapter<AuthCodeVerification>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "auth_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(AuthCodeVerification)"

    override fun fromJson(reader: JsonReader): AuthCodeVerification {
        reader.beginObject()
        var email: String? = null
        var authCode: String? = null
        while (reader.hasNext()) {
            // Index 0 is email and index 1 is auth_code, following options; for example,
            // {"auth_code":"123","email":"e"} sets authCode first and then email.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> authCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authCode", "auth_code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"email":"e"} gets through the loop, but it throws missingProperty for
        // authCode here.
        return AuthCodeVerification(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            authCode = authCode ?: throw Util.missingProperty("authCode", "auth_code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthCodeVerification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("auth_code")
        stringAdapter.toJson(writer, value.authCode)
        writer.endObject()
    }
}
