/*
 * Holds one video's fields, mapping each JSON key through @Json, and has Moshi generate its
 * adapter. Under that generated adapter, absent keys fall back to the defaults shown.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Description, hlsUrl, tags and videoUserData are nullable and can hold a JSON null. Only
 * videoUserData and date are var, so they can change after parsing.
 */
@JsonClass(generateAdapter = true)
data class Video(
    @Json(name = "description")
    val description: String? = "",
    @Json(name = "duration")
    val duration: String = "",
    @Json(name = "duration_formatted")
    val durationFormatted: String = "",
    @Json(name = "hls_url")
    val hlsUrl: String? = "",
    @Json(name = "id")
    val id: String = "",
    @Json(name = "live")
    val live: Boolean = false,
    @Json(name = "new")
    val new: Boolean = false,
    @Json(name = "resources")
    val resources: List<Resource> = emptyList(),
    @Json(name = "tags")
    val tags: String? = "",
    @Json(name = "thumb1280_url")
    val thumb1280Url: String = "",
    @Json(name = "thumb320_url")
    val thumb320Url: String = "",
    @Json(name = "thumb720_url")
    val thumb720Url: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "video_user_data")
    var videoUserData: VideoUserData? = VideoUserData(),
    @Json(name = "date")
    var date: Int = 0
)
