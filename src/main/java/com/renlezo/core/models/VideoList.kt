/*
 * Pairs an Int id with a list of videos under the JSON keys "id" and "videos".
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoList(@Json(name = "id") val id: Int = 0,
                     @Json(name = "videos")
                     val videos: List<Video> = listOf())
