/*
 * Carries a subscription request as a JSON-mapped model: each property names its JSON key, and
 * type, orderId and userAgent are required while the others default to null.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeData(
    @Json(name = "name") var name: String? = null,
    @Json(name = "email") var email: String? = null,
    @Json(name = "type") var type: String,
    @Json(name = "subscription_plan_id") var subscriptionPlanId: Int? = null,
    @Json(name = "order_id") var orderId: String,
    @Json(name = "packageName") var packageName: String? = null,
    @Json(name = "purchaseToken") var purchaseToken: String? = null,
    @Json(name = "user_agent") var userAgent: String
)
