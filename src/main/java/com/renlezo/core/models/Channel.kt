package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A channel groups videos and resources under a title and tags.
 */
@JsonClass(generateAdapter = true)
data class Channel (
        @Json(name = "description")
        val description: String?,
        @Json(name = "display_tags")
        val displayTags: Boolean,
        @Json(name = "enabled_auto_play")
        val enabledAutoPlay: Boolean,
        @Json(name = "featured")
        val featured: Boolean,
        @Json(name = "has_stream_key")
        val hasStreamKey: Boolean,
        @Json(name = "id")
        val id: String,
        @Json(name = "resources")
        val resources: List<Resource>,
        @Json(name = "tags")
        val tags: List<String>,
        @Json(name = "thumb_rect")
        val thumbRect: Asset?,
        @Json(name = "title")
        val title: String,
        @Json(name = "trailer_video")
        val trailerVideo: Video?,
        @Json(name = "videos")
        val videos: List<Video>
) {

    /**
     * Default constructor with placeholder channel data
     */
    constructor() : this( description = "", displayTags = false,
                            enabledAutoPlay = false, featured = false, hasStreamKey = false,
                            id =  "", resources =  listOf(), tags = listOf(), thumbRect = Asset(),
                            title =  "Channel Title", trailerVideo =  Video(),  videos =  listOf())

    /**
     * The number of new videos the channel contains
     */
    val newCount: Int
        get() = videos.count { it.new}

    /**
     * The number of live videos on air by the channel*/
    val liveCount: Int
        get() = videos.count { it.live}

}
