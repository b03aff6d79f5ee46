/*
 * Holds one stream key record as read from JSON, with each property mapped to its snake_case key
 * by @Json.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamKey(
    @Json(name = "id") val id: String,
    @Json(name = "channel_id") val channelId: String,
    @Json(name = "status") val status: String,
    @Json(name = "title") val title: String,
    @Json(name = "stream_key") val streamKey: String,
    @Json(name = "latency") val latency: String,
    @Json(name = "test_mode") val testMode: Boolean,
    @Json(name = "push_notifications") val pushNotifications: Boolean,
    @Json(name = "custom_cta") val customCTA: String,
    @Json(name = "live_video") val liveVideo: Video
) {
    /**
     * This no-argument constructor fills every string with an empty value, both flags with false,
     * and liveVideo with a default Video.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        "",
        "",
        false,
        false,
        "",
        Video()
    )

}
