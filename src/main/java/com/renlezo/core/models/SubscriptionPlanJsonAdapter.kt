/*
 * Converts SubscriptionPlan to and from JSON objects. Reading matches each key to an index in the
 * options table and holds values in nullable locals until the object closes. It then builds the
 * plan, throwing if a required key never appeared, while writing emits all nine keys in one fixed
 * order. The per-type delegate adapters are fetched from Moshi once, at construction, and reused
 * by every call.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi's generated JsonAdapter
 */
@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "RedundantVisibilityModifier",
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantNullableReturnType",
    "FunctionName",
    "LongParameterList",
    "MemberVisibilityCanBePrivate",
    "PropertyName"
)
class SubscriptionPlanJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionPlan>() {
  /**
   * The key order fixes the indexes selectName returns, id as 0 through order as 8, and must match
   * the when branches in fromJson, or values land in the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "interval",
      "interval_count", "trial_period_days", "display_price", "discount", "google_product_id",
      "order")

  /**
   * This one non-null Int adapter serves id, interval_count and trial_period_days alike.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Only discount and order go through nullable adapters, so a JSON null for them is stored as
   * null instead of raising unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "discount")

  /**
   * javaObjectType requests the boxed Integer type, which can hold null, unlike the primitive int
   * used for intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "order")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionPlan)"

  /**
   * If a key repeats, the later value wins. Constructor defaults are never applied here: a missing
   * required key throws, and a missing discount or order becomes null rather than the declared
   * default.
   */
  override fun fromJson(reader: JsonReader): SubscriptionPlan {
    // Null here means the key has not been seen yet, which the checks after the loop rely on.
    var id: Int? = null
    var name: String? = null
    var interval: String? = null
    var intervalCount: Int? = null
    var trialPeriodDays: Int? = null
    var displayPrice: String? = null
    var discount: String? = null
    var googleProductId: String? = null
    var order: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key present with a JSON null fails at once, naming both the property and the
        // JSON key.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> interval = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
            "interval", reader)
        3 -> intervalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intervalCount",
            "interval_count", reader)
        4 -> trialPeriodDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialPeriodDays",
            "trial_period_days", reader)
        5 -> displayPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayPrice",
            "display_price", reader)
        6 -> discount = nullableStringAdapter.fromJson(reader)
        7 -> googleProductId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("googleProductId",
            "google_product_id", reader)
        8 -> order = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so unknown
          // keys do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionPlan(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
        intervalCount = intervalCount ?: throw Util.missingProperty("intervalCount",
            "interval_count", reader),
        trialPeriodDays = trialPeriodDays ?: throw Util.missingProperty("trialPeriodDays",
            "trial_period_days", reader),
        displayPrice = displayPrice ?: throw Util.missingProperty("displayPrice", "display_price",
            reader),
        discount = discount,
        googleProductId = googleProductId ?: throw Util.missingProperty("googleProductId",
            "google_product_id", reader),
        order = order
    )
  }

  /**
   * Keys are written in the same order as options; a null discount or order is handed to the
   * nullable adapters rather than checked here.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionPlan?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("interval")
    stringAdapter.toJson(writer, value_.interval)
    writer.name("interval_count")
    intAdapter.toJson(writer, value_.intervalCount)
    writer.name("trial_period_days")
    intAdapter.toJson(writer, value_.trialPeriodDays)
    writer.name("display_price")
    stringAdapter.toJson(writer, value_.displayPrice)
    writer.name("discount")
    nullableStringAdapter.toJson(writer, value_.discount)
    writer.name("google_product_id")
    stringAdapter.toJson(writer, value_.googleProductId)
    writer.name("order")
    nullableIntAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
