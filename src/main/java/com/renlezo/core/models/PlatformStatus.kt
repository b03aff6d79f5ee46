/*
 * Holds one platform's name, status and store link, each mapped to a snake_case JSON key.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformStatus(
    @Json(name = "platform_name") val platformName: String,
    @Json(name = "status") val status: String,
    @Json(name = "store_link") val storeLink: String
) {

    /**
     * The no-arg form fills every field with an empty string.
     */
    constructor() : this("", "", "")
}
