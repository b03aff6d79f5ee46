/*
 * A Moshi adapter for DeviceMessage: fromJson gathers both fields in any order, skips unknown
 * keys, and builds the object only after the closing brace; toJson writes activated, then message.
 * Both fields are required and non-null.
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
public class DeviceMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceMessage>() {
  /**
   * Capacity 35 matches "GeneratedJsonAdapter(DeviceMessage)": 21 + 13 + 1 characters.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DeviceMessage").append(')') }

  /**
   * Index 0 is activated and 1 is message, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activated", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "activated")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun fromJson(reader: JsonReader): DeviceMessage {
    var activated: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for either field throws at once via unexpectedNull, before the
        // missing-property check is reached.
        0 -> activated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activated",
            "activated", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw missingProperty; e.g. {"activated":true} fails on message, while
    // {"activated":false,"message":"x","extra":1} parses with extra ignored.
    return DeviceMessage(
        activated = activated ?: throw Util.missingProperty("activated", "activated", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceMessage?) {
    // A null input throws instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activated")
    booleanAdapter.toJson(writer, value_.activated)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
