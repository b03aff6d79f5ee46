package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An icon with two lines of text, used for the value propositions and the metrics.
 */
@JsonClass(generateAdapter = true)
data class IconBlock(
    @Json(name = "png_url") val pngUrl: String,
    @Json(name = "text1") val text1: String,
    @Json(name = "text2") val text2: String
)
