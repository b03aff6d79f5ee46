package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An uploaded image or file; AssetJsonAdapter reads all four fields as required.
 */
@JsonClass(generateAdapter = true)
data class Asset(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "url") val url: String
) {
    /**
     * No-argument constructor leaves every field empty and the id at zero.
     */
    constructor() : this(0, "", "", "")
}
