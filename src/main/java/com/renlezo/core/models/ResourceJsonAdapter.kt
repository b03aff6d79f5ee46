/*
 * Reads and writes Resource as a JSON object with six keys. fromJson matches each key by index
 * against a prebuilt options table and keeps the values in nullable locals. It builds the object
 * after the closing brace, so key order does not matter. Five fields are required, and file alone
 * may be null or absent. toJson writes all six keys on every call, file included.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Resource>() {
  /**
   * The index order is what the when branches in fromJson switch on, from 0 for external_url
   * through 5 for url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("external_url", "file", "id",
      "name", "type", "url")

  /**
   * One string adapter serves external_url, name, type and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalUrl")

  private val nullableFileAdapter: JsonAdapter<File?> = moshi.adapter(File::class.java, emptySet(),
      "file")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Resource").append(')')
  }

  override fun fromJson(reader: JsonReader): Resource {
    var externalUrl: String? = null
    var file: File? = null
    var id: Int? = null
    var name: String? = null
    var type: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> externalUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalUrl",
            "external_url", reader)
        // Unlike the other keys, file accepts an explicit JSON null, and it stays null if the key
        // never appears.
        1 -> file = nullableFileAdapter.fromJson(reader)
        // id is read as a non-null Int, so a JSON null here fails rather than defaulting to 0.
        2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        5 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing required key fails here, while file is passed through as collected.
    return Resource(
        externalUrl = externalUrl ?: throw Util.missingProperty("externalUrl", "external_url",
            reader),
        file = file,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Resource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("external_url")
    stringAdapter.toJson(writer, value_.externalUrl)
    writer.name("file")
    nullableFileAdapter.toJson(writer, value_.file)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
