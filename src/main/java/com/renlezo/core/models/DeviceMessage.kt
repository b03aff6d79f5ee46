/*
 * A Moshi-mapped reply that pairs an activation flag with a required message text.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMessage(
    @Json(name = "activated") val activated: Boolean,
    @Json(name = "message") val message: String
)
