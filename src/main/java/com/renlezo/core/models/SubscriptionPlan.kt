/*
 * Describes one subscription plan as sent in JSON, each property tied to its snake_case key
 * through @Json and given a default, so a plan can also be built with no arguments.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionPlan(
    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "name")
    val name: String = "",

    @Json(name = "interval")
    val interval: String = "",

    @Json(name = "interval_count")
    val intervalCount: Int = 0,

    @Json(name = "trial_period_days")
    val trialPeriodDays: Int = 0,

    // Readable price
    @Json(name = "display_price")
    val displayPrice: String = "",

    @Json(name = "discount")
    val discount: String? = "",

    @Json(name = "google_product_id")
    val googleProductId: String = "",

    @Json(name = "order")
    val order: Int? = 0,
)
