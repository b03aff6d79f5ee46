package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Whether the user is unsubscribed from marketing e-mail; type names the platform that changed it.
 */
@JsonClass(generateAdapter = true)
data class UserEmailPreference(
    @Json(name = "id") val id: Int,
    @Json(name = "unsubscribed") val unsubscribed: Boolean,
    @Json(name = "type") val type: String
) {
    /**
     * No-argument constructor: id zero, unsubscribed false and an empty type.
     */
    constructor() : this(0, false, "")
}
