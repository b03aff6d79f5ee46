/*
 * Holds one subscription record as an immutable data class whose properties map to snake_case JSON
 * keys through Moshi's @Json names. Every parameter has a default, so Subscription() builds an
 * empty record with blank strings, false flags and empty nested plan, source and device objects.
 * Only device is a var and can be reassigned after construction.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "source")  val source: String = "",
    @Json(name = "status")  val status: String = "",
    @Json(name = "activated") val activated: String = "",
    @Json(name = "trial_end") val trialEnd: String? = "",
    @Json(name = "current_period_end") val currentPeriodEnd: String = "",
    @Json(name = "cancel_at_period_end") val cancelAtPeriodEnd: Boolean = false,
    @Json(name = "ended") val ended: String? = "",
    @Json(name = "subscription_plan") val subscriptionPlan: SubscriptionPlan = SubscriptionPlan(),
    @Json(name = "external_subscription_source") val externalSubscriptionSource: ExternalSubscriptionSource? = ExternalSubscriptionSource(),
    @Json(name = "device") var device: Device? = Device(),
    @Json(name = "trial_active") val trialActive:Boolean? = false,
    @Json(name = "status_header") val statusHeader: String? = "",
    @Json(name = "status_description") val statusDescription: String? = ""
)
