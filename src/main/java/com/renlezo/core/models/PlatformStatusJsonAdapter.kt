/*
 * Reads and writes PlatformStatus as a JSON object keyed platform_name, status and store_link.
 * fromJson matches keys by index against a prebuilt options table and stores each string in a
 * nullable local. It builds the object only after the closing brace, so the keys may come in any
 * order. toJson writes the three keys in a fixed order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlatformStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatformStatus>() {
  /**
   * The index order here is what the when branches in fromJson switch on: 0 is platform_name, 1 is
   * status and 2 is store_link.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform_name", "status",
      "store_link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platformName")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PlatformStatus").append(')')
  }

  override fun fromJson(reader: JsonReader): PlatformStatus {
    var platformName: String? = null
    var status: String? = null
    var storeLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, which is separate from a missing key, which fails
        // after the loop.
        0 -> platformName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformName",
            "platform_name", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        2 -> storeLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeLink",
            "store_link", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A key outside the table is dropped together with its whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared in the object fails here.
    return PlatformStatus(
        platformName = platformName ?: throw Util.missingProperty("platformName", "platform_name",
            reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        storeLink = storeLink ?: throw Util.missingProperty("storeLink", "store_link", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlatformStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform_name")
    stringAdapter.toJson(writer, value_.platformName)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("store_link")
    stringAdapter.toJson(writer, value_.storeLink)
    writer.endObject()
  }
}
