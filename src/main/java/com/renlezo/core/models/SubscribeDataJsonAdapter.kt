/*
 * Converts SubscribeData to and from a JSON object through Moshi. fromJson reads keys in any order
 * into local nullable variables, matching each key by index against options, and builds the object
 * only after the whole object is read. toJson writes all eight keys in a fixed order. Three
 * delegate adapters, taken from the Moshi instance given to the constructor, handle the field
 * values.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SubscribeData].
 */
public class SubscribeDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeData>() {
  /**
   * The position of each key in this list is the index selectName returns, so this order must
   * match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "type",
      "subscription_plan_id", "order_id", "packageName", "purchaseToken", "user_agent")

  /**
   * This one adapter serves name, email, packageName and purchaseToken.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Used for the required type, order_id and user_agent values; a JSON null for any of them
   * becomes an error at the call site.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * javaObjectType requests the boxed Integer so that a null value can be read and written.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "subscriptionPlanId")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SubscribeData").append(')') } 

  override fun fromJson(reader: JsonReader): SubscribeData {
    var name: String? = null
    var email: String? = null
    var type: String? = null
    var subscriptionPlanId: Int? = null
    var orderId: String? = null
    var packageName: String? = null
    var purchaseToken: String? = null
    var userAgent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "order_id" matches index 4; a key not in options gives -1, and it is
      // skipped together with its value.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> email = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required key fails here, and the error names both the property
        // and its JSON key.
        2 -> type = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        3 -> subscriptionPlanId = nullableIntAdapter.fromJson(reader)
        4 -> orderId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("orderId", "order_id", reader)
        5 -> packageName = nullableStringAdapter.fromJson(reader)
        6 -> purchaseToken = nullableStringAdapter.fromJson(reader)
        7 -> userAgent = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("userAgent", "user_agent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails only here, after the whole object has been read; if
    // a key repeats, its last value is kept.
    return SubscribeData(
        name = name,
        email = email,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        subscriptionPlanId = subscriptionPlanId,
        orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader),
        packageName = packageName,
        purchaseToken = purchaseToken,
        userAgent = userAgent ?: throw Util.missingProperty("userAgent", "user_agent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including nullable ones whose value is null.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("subscription_plan_id")
    nullableIntAdapter.toJson(writer, value_.subscriptionPlanId)
    writer.name("order_id")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("purchaseToken")
    nullableStringAdapter.toJson(writer, value_.purchaseToken)
    writer.name("user_agent")
    stringAdapter.toJson(writer, value_.userAgent)
    writer.endObject()
  }
}
