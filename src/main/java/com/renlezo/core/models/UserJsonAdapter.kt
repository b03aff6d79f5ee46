/*
 * Converts User objects to and from JSON with Moshi's streaming reader and writer. Reading matches
 * each key against a fixed name list, passes the value to one of five delegate adapters built once
 * in the constructor, and keeps the results in local variables, skipping unknown keys. When the
 * object closes, id, type, name, email and both delete flags must have been seen, while the email
 * preference and both mobile fields may stay null. Writing emits the nine keys in the same order
 * as the name list.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * The position of each name here is the index selectName returns, so branches 0 to 8 below
     * depend on this order; inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "type", "name", "email", "user_email_preference", "mobile_number",
        "mobile_number_verify_code", "delete_on_sub_end",
        "delete_support_request_opened")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    /**
     * This one adapter reads and writes type, name and email alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Nullable, so a JSON null here gives a null preference instead of an error.
     */
    private val nullableUserEmailPreferenceAdapter: JsonAdapter<UserEmailPreference?> =
        moshi.adapter(UserEmailPreference::class.java, emptySet(),
        "userEmailPreference")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mobileNumber")

    /**
     * Serves both delete flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "deleteOnSubEnd")

    /**
     * The capacity 26 is exactly the length of "GeneratedJsonAdapter(User)": 21 + 4 + 1
     * characters.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    override fun fromJson(reader: JsonReader): User {
        // A local stays null until its key appears. Required fields reject an explicit null inside
        // the loop, so a null left over afterwards means the key was absent.
        var id: Int? = null
        var type: String? = null
        var name: String? = null
        var email: String? = null
        var userEmailPreference: UserEmailPreference? = null
        var mobileNumber: String? = null
        var mobileNumberVerifyCode: String? = null
        var deleteOnSubEnd: Boolean? = null
        var deleteSupportRequestOpened: Boolean? = null
        reader.beginObject()
        // A repeated key is read again, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown key and its value must be consumed so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field fails at once, and the error names both the
                    // Kotlin property and the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                3 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                }
                4 -> {
                    // No throw here: an explicit null and an absent key both leave the preference
                    // null.
                    userEmailPreference = nullableUserEmailPreferenceAdapter.fromJson(reader)
                }
                5 -> {
                      mobileNumber = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    mobileNumberVerifyCode = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    deleteOnSubEnd =
                        booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deleteOnSubEnd", "delete_on_sub_end", reader)
                }
                8 -> {
                    deleteSupportRequestOpened = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deleteSupportRequestOpened",
                            "delete_support_request_opened", reader)
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"type":"a","name":"b","email":"c","delete_on_sub_end":true} fails here
        // with missingProperty for deleteSupportRequestOpened, even though the other five required
        // fields are present.
        return User(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            userEmailPreference = userEmailPreference,
            mobileNumber = mobileNumber,
            mobileNumberVerifyCode = mobileNumberVerifyCode,
            deleteOnSubEnd = deleteOnSubEnd ?: throw
                    Util.missingProperty("deleteOnSubEnd", "delete_on_sub_end", reader),
            deleteSupportRequestOpened = deleteSupportRequestOpened
                ?: throw
                    Util.missingProperty("deleteSupportRequestOpened",
                        "delete_support_request_opened", reader)
        )
    }

    /**
     * A null User is rejected rather than written, so callers that may pass null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("user_email_preference")
        nullableUserEmailPreferenceAdapter.toJson(writer, value.userEmailPreference)
        writer.name("mobile_number")
        nullableStringAdapter.toJson(writer, value.mobileNumber)
        writer.name("mobile_number_verify_code")
        nullableStringAdapter.toJson(writer, value.mobileNumberVerifyCode)
        writer.name("delete_on_sub_end")
        booleanAdapter.toJson(writer, value.deleteOnSubEnd)
        writer.name("delete_support_request_opened")
        booleanAdapter.toJson(writer, value.deleteSupportRequestOpened)
        writer.endObject()
    }
}
