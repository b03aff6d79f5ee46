package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The file attached to a Resource; only its download URL is read.
 */
@JsonClass(generateAdapter = true)
data class File(
    @Json(name = "url") val url: String
) {
    /**
     * No-argument constructor leaves the URL empty.
     */
    constructor() : this("")
}
