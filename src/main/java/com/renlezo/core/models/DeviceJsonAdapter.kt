/*
 * Converts Device to and from a JSON object with Moshi. fromJson reads fields in any order into
 * nullable locals, matching names by index against options, and builds the Device only after the
 * object closes, so absent required fields can be detected. toJson writes all seven names in a
 * fixed order. Child adapters are fetched once at construction and shared between properties of
 * the same type.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "unused",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "IMPLICIT_CAST_TO_ANY",
    "RedundantExplicitType",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
public class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
  /**
   * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Device)": 21 + 6 + 1.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  /**
   * The order matters: selectName returns the position in this list, and the when branches in
   * fromJson rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "account_id", "auth_method",
      "auth_code", "user_token", "refresh_token", "user")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authMethod")

  /**
   * Shared by userToken and refreshToken; a null result for either reaches the unexpectedNull
   * throw in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userToken")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")

  public override fun fromJson(reader: JsonReader): Device {
    // Each local stays null until its key is seen, and a repeated key just overwrites the earlier
    // value.
    var id: Int? = null
    var accountId: Int? = null
    var authMethod: String? = null
    var authCode: String? = null
    var userToken: String? = null
    var refreshToken: String? = null
    var user: User? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1, and both their name and value are skipped, so extra fields are
      // ignored.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        // Nullable fields accept both an explicit null and a missing key, and leave null either
        // way.
        2 -> authMethod = nullableStringAdapter.fromJson(reader)
        3 -> authCode = nullableStringAdapter.fromJson(reader)
        4 -> userToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userToken",
            "user_token", reader)
        5 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
            "refresh_token", reader)
        6 -> user = nullableUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys fail here, after the whole object is read; e.g.
    // {"id":1,"account_id":2,"user_token":"a","refresh_token":"b"} yields a Device whose
    // authMethod, authCode and user are null.
    return Device(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        authMethod = authMethod,
        authCode = authCode,
        userToken = userToken ?: throw Util.missingProperty("userToken", "user_token", reader),
        refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
            reader),
        user = user
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Device?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("account_id")
    intAdapter.toJson(writer, value_.accountId)
    writer.name("auth_method")
    nullableStringAdapter.toJson(writer, value_.authMethod)
    writer.name("auth_code")
    nullableStringAdapter.toJson(writer, value_.authCode)
    writer.name("user_token")
    stringAdapter.toJson(writer, value_.userToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
