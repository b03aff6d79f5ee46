/*
 * Holds the marketing page settings decoded from a JSON payload, with one constructor parameter
 * for each JSON key. Moshi's generated adapter reads each snake_case key named in the @param:Json
 * annotations and builds the object through the primary constructor. Values arrive already typed
 * as strings, flags, ids, nested media objects or lists of icon blocks. Most page sections follow
 * one pattern: an enabled flag, a headline, supporting text and an optional image. A no-argument
 * constructor builds a placeholder without any JSON, with each field set to an empty, false or
 * zero value.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi codegen writes the adapter at build time instead of relying
 * on reflection. If a key is missing or null for a non-null parameter such as featuredChannelId or
 * previewVideoList, decoding fails with a JsonDataException. Nullable Video? and Asset? parameters
 * decode to null when their key is absent. Paired fields such as previewVideoList and
 * previewVideoListId are read independently, and nothing here checks that they agree. The empty
 * constructor puts fresh Video(), Asset() and VideoList() objects in the nullable fields rather
 * than null, so an empty instance yields objects. As a data class, equality compares every field.
 */
@JsonClass(generateAdapter = true)
data class MarketingContent(
    @param:Json(name = "background_video") val backgroundVideo: Video?,
    @param:Json(name = "background_video_id") val backgroundVideoId: String?,

    @param:Json(name = "devices_enabled") val devicesEnabled: Boolean,
    @param:Json(name = "devices_headline") val devicesHeadline: String,
    @param:Json(name = "devices_image") val devicesImage: Asset?,
    @param:Json(name = "devices_supporting_text") val devicesSupportingText: String,

    @param:Json(name = "display_nav_link") val displayNavLink: Boolean,

    @param:Json(name = "eval_metrics_enabled") val evalMetricsEnabled: Boolean,
    @param:Json(name = "eval_metrics_headline") val evalMetricsHeadline: String,
    @param:Json(name = "eval_metrics_supporting_text") val evalMetricsSupportingText: String,

    @param:Json(name = "featured_channel_id") val featuredChannelId: String,

    @param:Json(name = "id") val id: Int,

    @param:Json(name = "intro_feature_image") val introFeatureImage: Asset?,

    @param:Json(name = "introduction_background_format") val introductionBackgroundFormat: String,
    @param:Json(name = "introduction_background_image") val introductionBackgroundImage: Asset?,
    @param:Json(name = "introduction_feature_image") val introductionFeatureImage: String,
    @param:Json(name = "introduction_featured_trailer") val introductionFeaturedTrailer: Video?,
    @param:Json(name = "introduction_featured_trailer_id") val introductionFeaturedTrailerId: String,
    @param:Json(name = "introduction_headline") val introductionHeadline: String,
    @param:Json(name = "introduction_image_size") val introductionImageSize: String,
    @param:Json(name = "introduction_layout") val introductionLayout: String,
    @param:Json(name = "introduction_supporting_text") val introductionSupportingText: String,

    @param:Json(name = "marketing_description_slide_enabled") val marketingDescriptionSlideEnabled: Boolean,
    @param:Json(name = "marketing_panel_headline") val marketingPanelHeadline: String,
    @param:Json(name = "marketing_panel_image") val marketingPanelImage: Asset?,
    @param:Json(name = "marketing_panel_supporting_text") val marketingPanelSupportingText: String,

    @param:Json(name = "metrics") val metrics: List<IconBlock>,

    @param:Json(name = "modified") val modified: String,

    @param:Json(name = "nav_link_destination") val navLinkDestination: String,
    @param:Json(name = "nav_link_text") val navLinkText: String,

    @param:Json(name = "preview_content_description") val previewContentDescription: String,
    @param:Json(name = "preview_content_enabled") val previewContentEnabled: Boolean,
    @param:Json(name = "preview_content_title") val previewContentTitle: String,
    @param:Json(name = "preview_video_list") val previewVideoList: VideoList,
    @param:Json(name = "preview_video_list_id") val previewVideoListId: Int,

    @param:Json(name = "value_prop_enabled") val valuePropEnabled: Boolean,
    @param:Json(name = "value_prop_headline") val valuePropHeadline: String,
    @param:Json(name = "value_prop_supporting_text") val valuePropSupportingText: String,
    @param:Json(name = "value_propositions") val valuePropositions: List<IconBlock>,
    @param:Json(name = "value_propositions_image") val valuePropositionsImage: Asset?
) {
    // Instance filled with empty values
    constructor() : this(
        backgroundVideo = Video(),
        backgroundVideoId = "",
        devicesEnabled = false,
        devicesHeadline = "",
        devicesImage = Asset(),
        devicesSupportingText = "",
        displayNavLink = false,
        evalMetricsEnabled = false,
        evalMetricsHeadline = "",
        evalMetricsSupportingText = "",
        featuredChannelId = "",
        id = 0,
        introFeatureImage = Asset(),
        introductionBackgroundFormat = "",
        introductionBackgroundImage = Asset(),
        introductionFeatureImage = "",
        introductionFeaturedTrailer = Video(),
        introductionFeaturedTrailerId = "",
        introductionHeadline = "",
        introductionImageSize = "",
        introductionLayout = "",
        introductionSupportingText = "",
        marketingDescriptionSlideEnabled = false,
        marketingPanelHeadline = "",
        marketingPanelImage = Asset(),
        marketingPanelSupportingText = "",
        metrics = emptyList(),
        modified = "",
        navLinkDestination = "",
        navLinkText = "",
        previewContentDescription = "",
        previewContentEnabled = false,
        previewContentTitle = "",
        previewVideoList = VideoList(),
        previewVideoListId = 0,
        valuePropEnabled = false,
        valuePropHeadline = "",
        valuePropSupportingText = "",
        valuePropositions = emptyList(),
        valuePropositionsImage = Asset()
    )
}
