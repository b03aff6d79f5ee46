/*
 * Converts between JSON objects and MarketingContent values in both directions using Moshi.
 * Reading walks the object once and matches each key against a fixed table of forty snake_case
 * names. It parks each value in a local slot and builds MarketingContent only after the object
 * closes, throwing when a required value was null or absent. Writing emits every one of the forty
 * keys in that same table order, handing each value to one of eight child adapters. Those adapters
 * are resolved from the given Moshi at construction and shared by both directions, and no per-call
 * state lives on the instance.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Construction resolves every child adapter at once, so creating this adapter fails if the given
 * Moshi cannot supply adapters for Video, Asset, lists of IconBlock or VideoList. One instance can
 * serve many reads and writes because fromJson keeps its working values in locals.
 */
class MarketingContentJsonAdapter(moshi: Moshi) : JsonAdapter<MarketingContent>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order. For example, "id" is the twelfth entry and yields 11,
     * and "value_propositions_image" is the fortieth and yields 39. Inserting or reordering a name
     * shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background_video", "background_video_id", "devices_enabled", "devices_headline", "devices_image", "devices_supporting_text", "display_nav_link", "eval_metrics_enabled", "eval_metrics_headline", "eval_metrics_supporting_text", "featured_channel_id", "id", "intro_feature_image", "introduction_background_format", "introduction_background_image", "introduction_feature_image", "introduction_featured_trailer", "introduction_featured_trailer_id", "introduction_headline", "introduction_image_size", "introduction_layout", "introduction_supporting_text", "marketing_description_slide_enabled", "marketing_panel_headline", "marketing_panel_image", "marketing_panel_supporting_text", "metrics", "modified", "nav_link_destination", "nav_link_text", "preview_content_description", "preview_content_enabled", "preview_content_title", "preview_video_list", "preview_video_list_id", "value_prop_enabled", "value_prop_headline", "value_prop_supporting_text", "value_propositions", "value_propositions_image")

    /**
     * Serves background_video and introduction_featured_trailer, both of which may be null or
     * absent. The trailing string only labels the lookup in Moshi's error messages.
     */
    private val nullableVideoAdapter: JsonAdapter<Video?> = moshi.adapter(Video::class.java, emptySet(), "backgroundVideo")

    /**
     * Only backgroundVideoId uses this nullable variant; every other string property goes through
     * stringAdapter and must be non-null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundVideoId")

    /**
     * Shared by all six boolean flags, and fromJson treats a null result from it as an error for
     * each of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "devicesEnabled")

    /**
     * Handles every required string property, including modified and introduction_feature_image. A
     * null from it aborts the read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "devicesHeadline")

    /**
     * Used for the five image fields that may be missing or null: devices_image,
     * intro_feature_image, introduction_background_image, marketing_panel_image and
     * value_propositions_image.
     */
    private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(Asset::class.java, emptySet(), "devicesImage")

    /**
     * Serves both id and preview_video_list_id, each of which is required.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Built from a parameterized List<IconBlock> type, so Moshi supplies a collection adapter that
     * parses each element as an IconBlock. Both metrics and value_propositions use it, and both
     * are required.
     */
    private val listOfIconBlockAdapter: JsonAdapter<List<IconBlock>> = moshi.adapter(Types.newParameterizedType(List::class.java, IconBlock::class.java), emptySet(), "metrics")

    /**
     * Unlike the Video adapter, its result is required: preview_video_list must be present and
     * non-null.
     */
    private val videoListAdapter: JsonAdapter<VideoList> = moshi.adapter(VideoList::class.java, emptySet(), "previewVideoList")

    /**
     * The capacity 38 is the exact length of the result: 20 characters for GeneratedJsonAdapter,
     * 16 for MarketingContent and two parentheses.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("MarketingContent").append(')')
    }

    /**
     * Reads one JSON object and returns a MarketingContent. When a required value is null or
     * missing, it throws the exception built by unexpectedNull or missingProperty, which names
     * both the Kotlin property and the JSON key.
     */
    public override fun fromJson(reader: JsonReader): MarketingContent {
        // Every slot starts as null, which doubles as "not seen yet"; the final construction step
        // uses this to tell a missing required key from one that was read. Keys may arrive in any
        // order. A repeated key overwrites the earlier value, so {"id":1,"id":2} ends with id = 2.
        var backgroundVideo: Video? = null
        var backgroundVideoId: String? = null
        var devicesEnabled: Boolean? = null
        var devicesHeadline: String? = null
        var devicesImage: Asset? = null
        var devicesSupportingText: String? = null
        var displayNavLink: Boolean? = null
        var evalMetricsEnabled: Boolean? = null
        var evalMetricsHeadline: String? = null
        var evalMetricsSupportingText: String? = null
        var featuredChannelId: String? = null
        // Boxed as Int? so that null can mark absence. A JSON 0 is a real value and passes the
        // later check.
        var id: Int? = null
        var introFeatureImage: Asset? = null
        var introductionBackgroundFormat: String? = null
        var introductionBackgroundImage: Asset? = null
        // Holds introduction_feature_image as a required string. It is separate from
        // introFeatureImage, which comes from intro_feature_image as an optional Asset.
        var introductionFeatureImage: String? = null
        var introductionFeatureTrailer: Video? = null
        var introductionFeatureTrailerId: String? = null
        var introductionHeadline: String? = null
        var introductionImageSize: String? = null
        var introductionLayout: String? = null
        var introductionSupportingText: String? = null
        var marketingDescriptionSlideEnabled: Boolean? = null
        var marketingPanelHeadline: String? = null
        var marketingPanelImage: Asset? = null
        var marketingPanelSupportingText: String? = null
        // For list properties null means absent. An empty JSON array [] yields an empty list and
        // satisfies the later required check.
        var metrics: List<IconBlock>? = null
        var modified: String? = null
        var navLinkDestination: String? = null
        var navLinkText: String? = null
        var previewContentDescription: String? = null
        var previewContentEnabled: Boolean? = null
        var previewContentTitle: String? = null
        var previewVideoList: VideoList? = null
        var previewVideoListId: Int? = null
        var valuePropEnabled: Boolean? = null
        var valuePropHeadline: String? = null
        var valuePropSupportingText: String? = null
        var valuePropositions: List<IconBlock>? = null
        var valuePropositionsImage: Asset? = null
        // Fails unless the next token opens an object, so an array or primitive at this position
        // is rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // On a match, selectName consumes the key and returns its index in options. On no
            // match it returns -1 and leaves the name unread, which is why the -1 branch must skip
            // it.
            when (reader.selectName(options)) {
                // For nullable properties, a JSON null and a missing key end the same way, with
                // the slot left null, so MarketingContent cannot tell the two apart.
                0 -> backgroundVideo = nullableVideoAdapter.fromJson(reader)
                1 -> backgroundVideoId = nullableStringAdapter.fromJson(reader)
                // The elvis turns a null from the adapter into an immediate error naming
                // devicesEnabled and devices_enabled. So {"devices_enabled": null} fails here,
                // inside the loop, rather than after the object closes.
                2 -> devicesEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("devicesEnabled", "devices_enabled", reader)
                3 -> devicesHeadline = stringAdapter.fromJson(reader) ?: throw unexpectedNull("devicesHeadline", "devices_headline", reader)
                4 -> devicesImage = nullableAssetAdapter.fromJson(reader)
                5 -> devicesSupportingText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("devicesSupportingText", "devices_supporting_text", reader)
                6 -> displayNavLink = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("displayNavLink", "display_nav_link", reader)
                7 -> evalMetricsEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("evalMetricsEnabled", "eval_metrics_enabled", reader)
                8 -> evalMetricsHeadline = stringAdapter.fromJson(reader) ?: throw unexpectedNull("evalMetricsHeadline", "eval_metrics_headline", reader)
                9 -> evalMetricsSupportingText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("evalMetricsSupportingText", "eval_metrics_supporting_text", reader)
                10 -> featuredChannelId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("featuredChannelId", "featured_channel_id", reader)
                // Example: {"id": 7} makes selectName return 11, so this branch stores 7. A key
                // "ID" in different case does not match and falls through to -1.
                11 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                12 -> introFeatureImage = nullableAssetAdapter.fromJson(reader)
                13 -> introductionBackgroundFormat = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionBackgroundFormat", "introduction_background_format", reader)
                14 -> introductionBackgroundImage = nullableAssetAdapter.fromJson(reader)
                15 -> introductionFeatureImage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionFeatureImage", "introduction_feature_image", reader)
                16 -> introductionFeatureTrailer = nullableVideoAdapter.fromJson(reader)
                // The error text reports introductionFeaturedTrailerId, the constructor
                // parameter's name, even though the local assigned here is
                // introductionFeatureTrailerId.
                17 -> introductionFeatureTrailerId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionFeaturedTrailerId", "introduction_featured_trailer_id", reader)
                18 -> introductionHeadline = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionHeadline", "introduction_headline", reader)
                19 -> introductionImageSize = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionImageSize", "introduction_image_size", reader)
                20 -> introductionLayout = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionLayout", "introduction_layout", reader)
                21 -> introductionSupportingText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("introductionSupportingText", "introduction_supporting_text", reader)
                22 -> marketingDescriptionSlideEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("marketingDescriptionSlideEnabled", "marketing_description_slide_enabled", reader)
                23 -> marketingPanelHeadline = stringAdapter.fromJson(reader) ?: throw unexpectedNull("marketingPanelHeadline", "marketing_panel_headline", reader)
                24 -> marketingPanelImage = nullableAssetAdapter.fromJson(reader)
                25 -> marketingPanelSupportingText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("marketingPanelSupportingText", "marketing_panel_supporting_text", reader)
                // A null list aborts the read here, while errors inside individual IconBlock
                // entries surface from the nested adapter.
                26 -> metrics = listOfIconBlockAdapter.fromJson(reader) ?: throw unexpectedNull("metrics", "metrics", reader)
                27 -> modified = stringAdapter.fromJson(reader) ?: throw unexpectedNull("modified", "modified", reader)
                28 -> navLinkDestination = stringAdapter.fromJson(reader) ?: throw unexpectedNull("navLinkDestination", "nav_link_destination", reader)
                29 -> navLinkText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("navLinkText", "nav_link_text", reader)
                30 -> previewContentDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("previewContentDescription", "preview_content_description", reader)
                31 -> previewContentEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("previewContentEnabled", "preview_content_enabled", reader)
                32 -> previewContentTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("previewContentTitle", "preview_content_title", reader)
                // The VideoList adapter parses the whole nested value before the loop continues,
                // so any error inside it stops this read too.
                33 -> previewVideoList = videoListAdapter.fromJson(reader) ?: throw unexpectedNull("previewVideoList", "preview_video_list", reader)
                34 -> previewVideoListId = intAdapter.fromJson(reader) ?: throw unexpectedNull("previewVideoListId", "preview_video_list_id", reader)
                35 -> valuePropEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("valuePropEnabled", "value_prop_enabled", reader)
                36 -> valuePropHeadline = stringAdapter.fromJson(reader) ?: throw unexpectedNull("valuePropHeadline", "value_prop_headline", reader)
                37 -> valuePropSupportingText = stringAdapter.fromJson(reader) ?: throw unexpectedNull("valuePropSupportingText", "value_prop_supporting_text", reader)
                38 -> valuePropositions = listOfIconBlockAdapter.fromJson(reader) ?: throw unexpectedNull("valuePropositions", "value_propositions", reader)
                // Last known index: the table holds forty names, so selectName yields 0 to 39 or
                // -1.
                39 -> valuePropositionsImage = nullableAssetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader at the next key.
                    // Without skipValue, the next selectName would meet a value where a name is
                    // expected. For example, {"promo": {"a": 1}, "id": 3} discards the whole promo
                    // object and then reads id.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits past this object. The required
        // checks run only afterwards, once every key has had a chance to appear.
        reader.endObject()
        // Arguments are evaluated in the order written, so the first missing required value in
        // this list is the one reported. For input {"id": 5}, the loop stores only id, and
        // construction stops at devicesEnabled with a missingProperty error before checking any
        // later field.
        return MarketingContent(
            backgroundVideo = backgroundVideo,
            backgroundVideoId = backgroundVideoId,
            devicesEnabled = devicesEnabled ?: throw missingProperty("devicesEnabled", "devices_enabled", reader),
            devicesHeadline = devicesHeadline ?: throw missingProperty("devicesHeadline", "devices_headline", reader),
            devicesImage = devicesImage,
            devicesSupportingText = devicesSupportingText ?: throw missingProperty("devicesSupportingText", "devices_supporting_text", reader),
            displayNavLink = displayNavLink ?: throw missingProperty("displayNavLink", "display_nav_link", reader),
            evalMetricsEnabled = evalMetricsEnabled ?: throw missingProperty("evalMetricsEnabled", "eval_metrics_enabled", reader),
            evalMetricsHeadline = evalMetricsHeadline ?: throw missingProperty("evalMetricsHeadline", "eval_metrics_headline", reader),
            evalMetricsSupportingText = evalMetricsSupportingText ?: throw missingProperty("evalMetricsSupportingText", "eval_metrics_supporting_text", reader),
            featuredChannelId = featuredChannelId ?: throw missingProperty("featuredChannelId", "featured_channel_id", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            introFeatureImage = introFeatureImage,
            introductionBackgroundFormat = introductionBackgroundFormat ?: throw missingProperty("introductionBackgroundFormat", "introduction_background_format", reader),
            introductionBackgroundImage = introductionBackgroundImage,
            introductionFeatureImage = introductionFeatureImage ?: throw missingProperty("introductionFeatureImage", "introduction_feature_image", reader),
            introductionFeaturedTrailer = introductionFeatureTrailer,
            introductionFeaturedTrailerId = introductionFeatureTrailerId
                ?: throw missingProperty(
                    "introductionFeaturedTrailerId",
                    "introduction_featured_trailer_id",
                    reader,
                ),
            introductionHeadline = introductionHeadline
                ?: throw missingProperty("introductionHeadline", "introduction_headline", reader),
            introductionImageSize = introductionImageSize
                ?: throw missingProperty("introductionImageSize", "introduction_image_size", reader),
            introductionLayout = introductionLayout ?: throw missingProperty("introductionLayout", "introduction_layout", reader),
            introductionSupportingText = introductionSupportingText
                ?: throw missingProperty("introductionSupportingText", "introduction_supporting_text", reader),
            marketingDescriptionSlideEnabled = marketingDescriptionSlideEnabled
                ?: throw missingProperty(
                    "marketingDescriptionSlideEnabled",
                    "marketing_description_slide_enabled",
                    reader,
                ),
            marketingPanelHeadline = marketingPanelHeadline
                ?: throw missingProperty("marketingPanelHeadline", "marketing_panel_headline", reader),
            marketingPanelImage = marketingPanelImage,
            marketingPanelSupportingText = marketingPanelSupportingText
                ?: throw missingProperty("marketingPanelSupportingText", "marketing_panel_supporting_text", reader),
            metrics = metrics ?: throw missingProperty("metrics", "metrics", reader),
            modified = modified ?: throw missingProperty("modified", "modified", reader),
            navLinkDestination = navLinkDestination ?: throw missingProperty("navLinkDestination", "nav_link_destination", reader),
            navLinkText = navLinkText ?: throw missingProperty("navLinkText", "nav_link_text", reader),
            previewContentDescription = previewContentDescription
                ?: throw missingProperty("previewContentDescription", "preview_content_description", reader),
            previewContentEnabled = previewContentEnabled
                ?: throw missingProperty("previewContentEnabled", "preview_content_enabled", reader),
            previewContentTitle = previewContentTitle ?: throw missingProperty("previewContentTitle", "preview_content_title", reader),
            previewVideoList = previewVideoList ?: throw missingProperty("previewVideoList", "preview_video_list", reader),
            previewVideoListId = previewVideoListId ?: throw missingProperty("previewVideoListId", "preview_video_list_id", reader),
            valuePropEnabled = valuePropEnabled ?: throw missingProperty("valuePropEnabled", "value_prop_enabled", reader),
            valuePropHeadline = valuePropHeadline ?: throw missingProperty("valuePropHeadline", "value_prop_headline", reader),
            valuePropSupportingText = valuePropSupportingText
                ?: throw missingProperty("valuePropSupportingText", "value_prop_supporting_text", reader),
            valuePropositions = valuePropositions ?: throw missingProperty("valuePropositions", "value_propositions", reader),
            valuePropositionsImage = valuePropositionsImage,
        )
    }

    /**
     * Writes all forty keys in table order whatever their values, so output keys always follow the
     * sequence in the options table.
     */
    public override fun toJson(writer: JsonWriter, value: MarketingContent?) {
        if (value == null) {
            // Null is refused outright. The message points to nullSafe because that wrapper writes
            // a JSON null itself instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value, so names and adapter calls
        // strictly alternate until endObject.
        writer.beginObject()
        writer.name("background_video")
        // Null values are passed straight to the nullable adapters, and the writer's
        // serializeNulls setting decides whether such a key appears with null or is dropped. The
        // same holds for backgroundVideoId, devicesImage and the other optional fields.
        nullableVideoAdapter.toJson(writer, value.backgroundVideo)
        writer.name("background_video_id")
        nullableStringAdapter.toJson(writer, value.backgroundVideoId)
        writer.name("devices_enabled")
        booleanAdapter.toJson(writer, value.devicesEnabled)
        writer.name("devices_headline")
        stringAdapter.toJson(writer, value.devicesHeadline)
        writer.name("devices_image")
        nullableAssetAdapter.toJson(writer, value.devicesImage)
        writer.name("devices_supporting_text")
        stringAdapter.toJson(writer, value.devicesSupportingText)
        writer.name("display_nav_link")
        booleanAdapter.toJson(writer, value.displayNavLink)
        writer.name("eval_metrics_enabled")
        booleanAdapter.toJson(writer, value.evalMetricsEnabled)
        writer.name("eval_metrics_headline")
        stringAdapter.toJson(writer, value.evalMetricsHeadline)
        writer.name("eval_metrics_supporting_text")
        stringAdapter.toJson(writer, value.evalMetricsSupportingText)
        writer.name("featured_channel_id")
        stringAdapter.toJson(writer, value.featuredChannelId)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("intro_feature_image")
        nullableAssetAdapter.toJson(writer, value.introFeatureImage)
        writer.name("introduction_background_format")
        stringAdapter.toJson(writer, value.introductionBackgroundFormat)
        writer.name("introduction_background_image")
        nullableAssetAdapter.toJson(writer, value.introductionBackgroundImage)
        writer.name("introduction_feature_image")
        stringAdapter.toJson(writer, value.introductionFeatureImage)
        writer.name("introduction_featured_trailer")
        nullableVideoAdapter.toJson(writer, value.introductionFeaturedTrailer)
        writer.name("introduction_featured_trailer_id")
        stringAdapter.toJson(writer, value.introductionFeaturedTrailerId)
        writer.name("introduction_headline")
        stringAdapter.toJson(writer, value.introductionHeadline)
        writer.name("introduction_image_size")
        stringAdapter.toJson(writer, value.introductionImageSize)
        writer.name("introduction_layout")
        stringAdapter.toJson(writer, value.introductionLayout)
        writer.name("introduction_supporting_text")
        stringAdapter.toJson(writer, value.introductionSupportingText)
        writer.name("marketing_description_slide_enabled")
        booleanAdapter.toJson(writer, value.marketingDescriptionSlideEnabled)
        writer.name("marketing_panel_headline")
        stringAdapter.toJson(writer, value.marketingPanelHeadline)
        writer.name("marketing_panel_image")
        nullableAssetAdapter.toJson(writer, value.marketingPanelImage)
        writer.name("marketing_panel_supporting_text")
        stringAdapter.toJson(writer, value.marketingPanelSupportingText)
        writer.name("metrics")
        // An empty metrics list is written as [], which fromJson accepts again, whereas omitting
        // the key would make the read fail.
        listOfIconBlockAdapter.toJson(writer, value.metrics)
        writer.name("modified")
        stringAdapter.toJson(writer, value.modified)
        writer.name("nav_link_destination")
        stringAdapter.toJson(writer, value.navLinkDestination)
        writer.name("nav_link_text")
        stringAdapter.toJson(writer, value.navLinkText)
        writer.name("preview_content_description")
        stringAdapter.toJson(writer, value.previewContentDescription)
        writer.name("preview_content_enabled")
        booleanAdapter.toJson(writer, value.previewContentEnabled)
        writer.name("preview_content_title")
        stringAdapter.toJson(writer, value.previewContentTitle)
        writer.name("preview_video_list")
        // previewVideoList and previewVideoListId are written independently: the nested object
        // through its own adapter and the id as a number below.
        videoListAdapter.toJson(writer, value.previewVideoList)
        writer.name("preview_video_list_id")
        intAdapter.toJson(writer, value.previewVideoListId)
        writer.name("value_prop_enabled")
        booleanAdapter.toJson(writer, value.valuePropEnabled)
        writer.name("value_prop_headline")
        stringAdapter.toJson(writer, value.valuePropHeadline)
        writer.name("value_prop_supporting_text")
        stringAdapter.toJson(writer, value.valuePropSupportingText)
        writer.name("value_propositions")
        listOfIconBlockAdapter.toJson(writer, value.valuePropositions)
        writer.name("value_propositions_image")
        nullableAssetAdapter.toJson(writer, value.valuePropositionsImage)
        writer.endObject()
    }
}
