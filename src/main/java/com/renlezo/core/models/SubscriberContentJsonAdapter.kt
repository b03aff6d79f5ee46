/*
 * Converts between JSON objects and SubscriberContent values using Moshi's streaming JsonReader
 * and JsonWriter. One name table maps each snake_case JSON key to a position, and a set of
 * per-type delegate adapters built from the supplied Moshi instance reads and writes each field's
 * value. Reading gathers values into nullable locals in any key order and then builds the object,
 * rejecting required fields that are missing or null. Writing emits every field under its JSON key
 * in the same order as the name table. The adapter keeps no state between calls beyond the
 * delegates created at construction.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Each delegate adapter is resolved once here from the given Moshi instance and reused for every
 * fromJson and toJson call, so construction is where a missing adapter for Asset, Video or Channel
 * would surface.
 */
class SubscriberContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriberContent>() {
  /**
   * The position of each key is the number selectName returns, and the when branches in fromJson
   * depend on it: "announcement_enabled" is 0, "id" is 16 and "new_videos" is 28. Inserting or
   * reordering a key shifts every later index and requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("announcement_enabled",
      "announcement_headline", "announcement_image", "announcement_supporting_text",
      "background_video", "background_video_id", "continue_videos", "continue_watching_section",
      "custom_button_text", "custom_button_url", "display_nav_link", "featured_channel",
      "featured_channel_id", "featured_content_enabled", "featured_section",
      "home_page_background_asset", "id", "intro_channel", "intro_channel_id", "intro_video",
      "intro_video_id", "introduction_background_format", "introduction_headline",
      "introduction_layout", "introduction_supporting_text", "nav_link_destination",
      "nav_link_text", "new_video_section", "new_videos")

  /**
   * One Boolean delegate serves all five boolean fields: announcement_enabled,
   * continue_watching_section, display_nav_link, featured_content_enabled and new_video_section.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "announcementEnabled")

  /**
   * Both String delegates have the same type; they differ only in how their results are handled.
   * Results from this one are null-checked and rejected with unexpectedNull in 11 required fields,
   * while nullableStringAdapter's results are stored as they are for the four *_id fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "announcementHeadline")

  /**
   * Used for announcement_image and home_page_background_asset, where a JSON null is kept as null
   * instead of raising an error.
   */
  private val nullableAssetAdapter: JsonAdapter<Asset> = moshi.adapter(Asset::class.java, setOf(),
      "announcementImage")

  /**
   * Used for background_video and intro_video; a JSON null leaves the field null.
   */
  private val nullableVideoAdapter: JsonAdapter<Video> = moshi.adapter(Video::class.java, setOf(),
      "backgroundVideo")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(), "backgroundVideoId")

  /**
   * continue_videos is read as a MutableList while new_videos uses the read-only List delegate, so
   * the two Video list fields have separate adapters even though both are required and non-null.
   */
  private val mutableListOfVideoAdapter: JsonAdapter<MutableList<Video>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Video::class.java),
      setOf(), "continueVideos")

  /**
   * Used for featured_channel and intro_channel; a null value is accepted.
   */
  private val nullableChannelAdapter: JsonAdapter<Channel> = moshi.adapter(Channel::class.java,
      setOf(), "featuredChannel")

  /**
   * Used only for the id key.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "id")

  private val listOfVideoAdapter: JsonAdapter<List<Video>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Video::class.java), setOf(),
      "newVideos")

  /**
   * The capacity of 39 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 17 for "SubscriberContent" and 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubscriberContent").append(')') }

  /**
   * Keys may arrive in any order; each one is decoded by its delegate and kept in a local
   * variable. Required fields are checked only after the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): SubscriberContent {
    // A null local means the key has not been seen yet. Optional fields keep null whether the key
    // was absent or held JSON null; required fields throw in either case.
    var announcementEnabled: Boolean? = null
    var announcementHeadline: String? = null
    var announcementImage: Asset? = null
    var announcementSupportingText: String? = null
    var backgroundVideo: Video? = null
    var backgroundVideoId: String? = null
    var continueVideos: MutableList<Video>? = null
    var continueWatchingSection: Boolean? = null
    var customButtonText: String? = null
    var customButtonUrl: String? = null
    var displayNavLink: Boolean? = null
    var featuredChannel: Channel? = null
    var featuredChannelId: String? = null
    var featuredContentEnabled: Boolean? = null
    var featuredSection: String? = null
    var homePageBackgroundAsset: Asset? = null
    var id: Int? = null
    var introChannel: Channel? = null
    var introChannelId: String? = null
    var introVideo: Video? = null
    var introVideoId: String? = null
    var introductionBackgroundFormat: String? = null
    var introductionHeadline: String? = null
    var introductionLayout: String? = null
    var introductionSupportingText: String? = null
    var navLinkDestination: String? = null
    var navLinkText: String? = null
    var newVideoSection: Boolean? = null
    var newVideos: List<Video>? = null
    // Fails if the next token is not an object start, so a top-level array or a bare value is
    // rejected before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the upcoming key against options and returns its index, or -1 when the
      // key is not in the table.
      when (reader.selectName(options)) {
        // A JSON null for a required field is rejected at once, naming both the Kotlin property
        // and the JSON key, and the rest of the object is not read.
        0 -> announcementEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("announcementEnabled", "announcement_enabled", reader)
        1 -> announcementHeadline = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("announcementHeadline", "announcement_headline", reader)
        // Optional field: a JSON null is stored as null and causes no error.
        2 -> announcementImage = nullableAssetAdapter.fromJson(reader)
        3 -> announcementSupportingText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("announcementSupportingText", "announcement_supporting_text",
                reader)
        4 -> backgroundVideo = nullableVideoAdapter.fromJson(reader)
        5 -> backgroundVideoId = nullableStringAdapter.fromJson(reader)
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns its local.
        6 -> continueVideos = mutableListOfVideoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("continueVideos", "continue_videos", reader)
        7 -> continueWatchingSection = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("continueWatchingSection", "continue_watching_section",
                reader)
        8 -> customButtonText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customButtonText", "custom_button_text", reader)
        9 -> customButtonUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("customButtonUrl", "custom_button_url", reader)
        10 -> displayNavLink = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayNavLink", "display_nav_link", reader)
        11 -> featuredChannel = nullableChannelAdapter.fromJson(reader)
        12 -> featuredChannelId = nullableStringAdapter.fromJson(reader)
        13 -> featuredContentEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("featuredContentEnabled", "featured_content_enabled",
                reader)
        14 -> featuredSection = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("featuredSection", "featured_section", reader)
        15 -> homePageBackgroundAsset = nullableAssetAdapter.fromJson(reader)
        // The id value is decoded by the Int delegate; for example "id": 42 yields 42, and "id":
        // null throws unexpectedNull.
        16 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        17 -> introChannel = nullableChannelAdapter.fromJson(reader)
        18 -> introChannelId = nullableStringAdapter.fromJson(reader)
        19 -> introVideo = nullableVideoAdapter.fromJson(reader)
        20 -> introVideoId = nullableStringAdapter.fromJson(reader)
        21 -> introductionBackgroundFormat = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("introductionBackgroundFormat",
                "introduction_background_format", reader)
        22 -> introductionHeadline = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("introductionHeadline", "introduction_headline", reader)
        23 -> introductionLayout = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("introductionLayout", "introduction_layout", reader)
        24 -> introductionSupportingText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("introductionSupportingText",
                "introduction_supporting_text", reader)
        25 -> navLinkDestination = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("navLinkDestination", "nav_link_destination", reader)
        26 -> navLinkText = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("navLinkText", "nav_link_text", reader)
        27 -> newVideoSection = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newVideoSection", "new_video_section", reader)
        28 -> newVideos = listOfVideoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newVideos", "new_videos", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On a -1 result selectName has not consumed the key, so the name must be skipped before
          // the value; skipValue also discards nested objects or arrays in full.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left positioned after this object.
    reader.endObject()
    // Kotlin evaluates the arguments in the order written, so the first missing required field in
    // this list is the one reported. For example, {"id": 5} fails on announcement_enabled rather
    // than on id. Optional fields are passed through as null.
    return SubscriberContent(
        announcementEnabled = announcementEnabled ?: throw Util.missingProperty("announcementEnabled", "announcement_enabled", reader),
        announcementHeadline = announcementHeadline ?: throw Util.missingProperty("announcementHeadline", "announcement_headline", reader),
        announcementImage = announcementImage,
        announcementSupportingText = announcementSupportingText ?: throw Util.missingProperty("announcementSupportingText", "announcement_supporting_text", reader),
        backgroundVideo = backgroundVideo,
        backgroundVideoId = backgroundVideoId,
        continueVideos = continueVideos ?: throw Util.missingProperty("continueVideos", "continue_videos", reader),
        continueWatchingSection = continueWatchingSection ?: throw Util.missingProperty("continueWatchingSection", "continue_watching_section", reader),
        customButtonText = customButtonText ?: throw Util.missingProperty("customButtonText", "custom_button_text", reader),
        customButtonUrl = customButtonUrl ?: throw Util.missingProperty("customButtonUrl", "custom_button_url", reader),
        displayNavLink = displayNavLink ?: throw Util.missingProperty("displayNavLink", "display_nav_link", reader),
        featuredChannel = featuredChannel,
        featuredChannelId = featuredChannelId,
        featuredContentEnabled = featuredContentEnabled ?: throw Util.missingProperty("featuredContentEnabled", "featured_content_enabled", reader),
        featuredSection = featuredSection ?: throw Util.missingProperty("featuredSection", "featured_section", reader),
        homePageBackgroundAsset = homePageBackgroundAsset,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        introChannel = introChannel,
        introChannelId = introChannelId,
        introVideo = introVideo,
        introVideoId = introVideoId,
        introductionBackgroundFormat = introductionBackgroundFormat ?: throw Util.missingProperty("introductionBackgroundFormat", "introduction_background_format", reader),
        introductionHeadline = introductionHeadline ?: throw Util.missingProperty("introductionHeadline", "introduction_headline", reader),
        introductionLayout = introductionLayout ?: throw Util.missingProperty("introductionLayout", "introduction_layout", reader),
        introductionSupportingText = introductionSupportingText ?: throw Util.missingProperty("introductionSupportingText", "introduction_supporting_text", reader),
        navLinkDestination = navLinkDestination ?: throw Util.missingProperty("navLinkDestination", "nav_link_destination", reader),
        navLinkText = navLinkText ?: throw Util.missingProperty("navLinkText", "nav_link_text", reader),
        newVideoSection = newVideoSection ?: throw Util.missingProperty("newVideoSection", "new_video_section", reader),
        newVideos = newVideos ?: throw Util.missingProperty("newVideos", "new_videos", reader)
    )
  }

  /**
   * Every one of the 29 keys is written, in the same order as options. Optional fields hand null
   * to their nullable delegate, and whether that shows up as a JSON null depends on the writer's
   * null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriberContent?) {
    if (value_ == null) {
      // This adapter does not accept a null SubscriberContent. Callers that need to write null
      // must use the nullSafe() wrapper, which handles null before reaching this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must be followed by exactly one value written through a delegate; otherwise
    // the writer's object nesting would become invalid.
    writer.beginObject()
    writer.name("announcement_enabled")
    booleanAdapter.toJson(writer, value_.announcementEnabled)
    writer.name("announcement_headline")
    stringAdapter.toJson(writer, value_.announcementHeadline)
    writer.name("announcement_image")
    nullableAssetAdapter.toJson(writer, value_.announcementImage)
    writer.name("announcement_supporting_text")
    stringAdapter.toJson(writer, value_.announcementSupportingText)
    writer.name("background_video")
    nullableVideoAdapter.toJson(writer, value_.backgroundVideo)
    writer.name("background_video_id")
    nullableStringAdapter.toJson(writer, value_.backgroundVideoId)
    writer.name("continue_videos")
    mutableListOfVideoAdapter.toJson(writer, value_.continueVideos)
    writer.name("continue_watching_section")
    booleanAdapter.toJson(writer, value_.continueWatchingSection)
    writer.name("custom_button_text")
    stringAdapter.toJson(writer, value_.customButtonText)
    writer.name("custom_button_url")
    stringAdapter.toJson(writer, value_.customButtonUrl)
    writer.name("display_nav_link")
    booleanAdapter.toJson(writer, value_.displayNavLink)
    writer.name("featured_channel")
    nullableChannelAdapter.toJson(writer, value_.featuredChannel)
    writer.name("featured_channel_id")
    nullableStringAdapter.toJson(writer, value_.featuredChannelId)
    writer.name("featured_content_enabled")
    booleanAdapter.toJson(writer, value_.featuredContentEnabled)
    writer.name("featured_section")
    stringAdapter.toJson(writer, value_.featuredSection)
    writer.name("home_page_background_asset")
    nullableAssetAdapter.toJson(writer, value_.homePageBackgroundAsset)
    writer.name("id")
    // id is a non-null Int and is always written as a JSON number.
    intAdapter.toJson(writer, value_.id)
    writer.name("intro_channel")
    nullableChannelAdapter.toJson(writer, value_.introChannel)
    writer.name("intro_channel_id")
    nullableStringAdapter.toJson(writer, value_.introChannelId)
    writer.name("intro_video")
    nullableVideoAdapter.toJson(writer, value_.introVideo)
    writer.name("intro_video_id")
    nullableStringAdapter.toJson(writer, value_.introVideoId)
    writer.name("introduction_background_format")
    stringAdapter.toJson(writer, value_.introductionBackgroundFormat)
    writer.name("introduction_headline")
    stringAdapter.toJson(writer, value_.introductionHeadline)
    writer.name("introduction_layout")
    stringAdapter.toJson(writer, value_.introductionLayout)
    writer.name("introduction_supporting_text")
    stringAdapter.toJson(writer, value_.introductionSupportingText)
    writer.name("nav_link_destination")
    stringAdapter.toJson(writer, value_.navLinkDestination)
    writer.name("nav_link_text")
    stringAdapter.toJson(writer, value_.navLinkText)
    writer.name("new_video_section")
    booleanAdapter.toJson(writer, value_.newVideoSection)
    writer.name("new_videos")
    listOfVideoAdapter.toJson(writer, value_.newVideos)
    // Closes the object opened by beginObject, balancing the writer's nesting for whatever the
    // caller writes next.
    writer.endObject()
  }
}
