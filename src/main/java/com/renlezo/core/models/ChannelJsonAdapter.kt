/*
 * Converts Channel objects to and from JSON objects with snake_case keys. One adapter per field
 * type is fetched from the Moshi instance at construction and reused on every call. fromJson reads
 * keys in any order into locals, then builds the Channel and throws if a required field is absent
 * or null. toJson writes all twelve keys in one fixed order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for Channel
 */
class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * Each name's index is the branch number in fromJson, from 0 for "description" to 11 for
     * "videos", so inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("description", "display_tags", "enabled_auto_play", "featured", "has_stream_key",
                    "id", "resources", "tags", "thumb_rect", "title", "trailer_video", "videos")

    /**
     * This one adapter serves the nullable description; the non-null id and title use
     * stringAdapter, whose null results fromJson rejects.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * All four boolean fields share this adapter, and a JSON null read through it is rejected by
     * the caller, not turned into false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "displayTags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Types.newParameterizedType builds the List<Resource> type at runtime, because a class
     * literal cannot carry its element type.
     */
    private val listOfResourceAdapter: JsonAdapter<List<Resource>> = moshi.adapter(Types
            .newParameterizedType(List::class.java, Resource::class.java), emptySet(), "resources")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types
            .newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val nullableAssetAdapter: JsonAdapter<Asset?> = moshi.adapter(Asset::class.java,
            emptySet(), "thumbRect")

    private val nullableVideoAdapter: JsonAdapter<Video?> = moshi.adapter(Video::class.java,
            emptySet(), "trailerVideo")

    private val listOfVideoAdapter: JsonAdapter<List<Video>> = moshi.adapter(Types
            .newParameterizedType(List::class.java, Video::class.java), emptySet(), "videos")

    /**
     * Every local starts as null so that a key never seen can be told apart from one that was
     * read; if a key occurs twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): Channel {
        var description: String? = null
        var displayTags: Boolean? = null
        var enabledAutoPlay: Boolean? = null
        var featured: Boolean? = null
        var hasStreamKey: Boolean? = null
        var id: String? = null
        var resources: List<Resource>? = null
        var tags: List<String>? = null
        var thumbRect: Asset? = null
        var title: String? = null
        var trailerVideo: Video? = null
        var videos: List<Video>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nullable fields (description, thumbRect, trailerVideo) take an explicit null or
                // a missing key alike and just stay null.
                0 -> description = nullableStringAdapter.fromJson(reader)
                // unexpectedNull covers a key that is present with a JSON null value; a key that
                // never appears is caught after the loop by missingProperty instead.
                1 -> displayTags = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("displayTags", "display_tags", reader)
                2 -> enabledAutoPlay = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("enabledAutoPlay", "enabled_auto_play", reader)
                3 -> featured = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("featured", "featured", reader)
                4 -> hasStreamKey = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("hasStreamKey", "has_stream_key", reader)
                5 -> id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                6 -> resources = listOfResourceAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("resources", "resources", reader)
                7 -> tags = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tags", "tags", reader)
                8 -> thumbRect = nullableAssetAdapter.fromJson(reader)
                9 -> title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "title", reader)
                10 -> trailerVideo = nullableVideoAdapter.fromJson(reader)
                11 -> videos = listOfVideoAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("videos", "videos", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name so the reader is left on the
                    // next key; unknown keys are dropped without error.
                    reader.skipValue()
                }
            }
        }
        // endObject follows the loop because hasNext turns false only at the closing brace of this
        // object.
        reader.endObject()

        // Required fields are checked in argument order, so input with only "id" and "title" fails
        // on displayTags first and reports that one property.
        return Channel(
                description = description,
                displayTags = displayTags ?: throw Util.missingProperty("displayTags",
                    "display_tags", reader),
                enabledAutoPlay = enabledAutoPlay ?: throw Util.missingProperty("enabledAutoPlay",
                    "enabled_auto_play", reader),
                featured = featured ?: throw Util.missingProperty("featured", "featured", reader),
                hasStreamKey = hasStreamKey ?: throw Util.missingProperty("hasStreamKey",
                    "has_stream_key", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                thumbRect = thumbRect,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                trailerVideo = trailerVideo,
                videos = videos ?: throw Util.missingProperty("videos", "videos", reader)
        )
    }

    /**
     * A null Channel is refused; callers who need to write null wrap this adapter with nullSafe(),
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: Channel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, and nullable fields go through
        // adapters that accept null values.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("display_tags")
        booleanAdapter.toJson(writer, value_.displayTags)
        writer.name("enabled_auto_play")
        booleanAdapter.toJson(writer, value_.enabledAutoPlay)
        writer.name("featured")
        booleanAdapter.toJson(writer, value_.featured)
        writer.name("has_stream_key")
        booleanAdapter.toJson(writer, value_.hasStreamKey)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("resources")
        listOfResourceAdapter.toJson(writer, value_.resources)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("thumb_rect")
        nullableAssetAdapter.toJson(writer, value_.thumbRect)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("trailer_video")
        nullableVideoAdapter.toJson(writer, value_.trailerVideo)
        writer.name("videos")
        listOfVideoAdapter.toJson(writer, value_.videos)
        writer.endObject()
    }

    /**
     * The capacity of 29 is the exact length of "GeneratedJsonAdapter(Channel)": 21 + 7 + 1
     * characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Channel").append(')')
    }
}
