/*
 * Holds the subscriber home-page settings that Moshi reads from JSON, with each snake_case key
 * mapped to one property, and lets code build a default instance without any JSON. Sections come
 * in pairs: a flag or text field, plus an optional linked object (Asset, Video or Channel) and its
 * string id.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills the primary constructor. None of its parameters has a default
 * value, so if a non-null property's key is missing or null in the JSON, Moshi throws rather than
 * building the object. Only the linked objects and their ids may be null. continueVideos is a var
 * MutableList, so it can be replaced or changed after parsing, while newVideos stays read-only.
 * The no-arg constructor fills even the nullable slots with empty Asset(), Video() and Channel()
 * objects rather than null, and sets every id to an empty string or 0.
 */
@JsonClass(generateAdapter = true)
data class SubscriberContent(
    @Json(name = "announcement_enabled") val announcementEnabled: Boolean,
    @Json(name = "announcement_headline") val announcementHeadline: String,
    @Json(name = "announcement_image") val announcementImage: Asset?,
    @Json(name = "announcement_supporting_text") val announcementSupportingText: String,
    @Json(name = "background_video") val backgroundVideo: Video?,
    @Json(name = "background_video_id") val backgroundVideoId: String?,
    @Json(name = "continue_videos") var continueVideos: MutableList<Video>,
    @Json(name = "continue_watching_section") val continueWatchingSection: Boolean,
    @Json(name = "custom_button_text") val customButtonText: String,
    @Json(name = "custom_button_url") val customButtonUrl: String,
    @Json(name = "display_nav_link") val displayNavLink: Boolean,
    @Json(name = "featured_channel") val featuredChannel: Channel?,
    @Json(name = "featured_channel_id") val featuredChannelId: String?,
    @Json(name = "featured_content_enabled") val featuredContentEnabled: Boolean,
    @Json(name = "featured_section") val featuredSection: String,
    @Json(name = "home_page_background_asset") val homePageBackgroundAsset: Asset?,
    @Json(name = "id") val id: Int,
    @Json(name = "intro_channel") val introChannel: Channel?,
    @Json(name = "intro_channel_id") val introChannelId: String?,
    @Json(name = "intro_video") val introVideo: Video?,
    @Json(name = "intro_video_id") val introVideoId: String?,
    @Json(name = "introduction_background_format") val introductionBackgroundFormat: String,
    @Json(name = "introduction_headline") val introductionHeadline: String,
    @Json(name = "introduction_layout") val introductionLayout: String,
    @Json(name = "introduction_supporting_text") val introductionSupportingText: String,
    @Json(name = "nav_link_destination") val navLinkDestination: String,
    @Json(name = "nav_link_text") val navLinkText: String,
    @Json(name = "new_video_section") val newVideoSection: Boolean,
    @Json(name = "new_videos") val newVideos: List<Video>
){
    // Empty constructor
    constructor() : this(
        false, //announcementEnabled
        "", //announcementHeadline
        Asset(),  //announcementImage
        "",  //announcementSupportingText
        Video(), //backgroundVideo
        "",  //backgroundVideoId
        mutableListOf(), //continueVideos
        false,  //continueWatchingSection
        "",  //customButtonText
        "",  //customButtonUrl
        false,  //displayNavLink
        Channel(), //featuredChannel
        "",  //featuredChannelId
        false,  //featuredContentEnabled
        "",  //featuredSection
        Asset(), //homePageBackgroundAsset
        0, //id
        Channel(), //introChannel
        "",  //introChannelId
        Video(), //introVideo
        "",  //introVideoId
        "",  //introductionBackgroundFormat
        "",  //introductionHeadline
        "",  //introductionLayout
        "",  //introductionSupportingText
        "",  //navLinkDestination
        "",  //navLinkText
        false,  //newVideoSection
        emptyList<Video>()  //newVideos
    )

}
