/*
 * Converts between JSON objects and Video values by matching each JSON key to one Video property
 * through its position in a fixed name table. The Moshi instance given to the constructor supplies
 * one delegate adapter per value type, and both fromJson and toJson send every property through
 * its matching delegate. Reading seeds locals from a freshly built Video, walks the keys in
 * whatever order they arrive, then builds one Video. Writing emits all fifteen keys in table
 * order.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// Moshi adapter for Video; a non-null property throws when its key is null, and keeps its default
// when its key is left out.
class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {

    /**
     * selectName returns a name's index in this table, so the when branches in fromJson must
     * follow this exact order. For example, "hls_url" is index 3 and lands in the branch that sets
     * hlsUrl. Inserting a name in the middle would shift every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
            "duration",
            "duration_formatted",
            "hls_url",
            "id",
            "live",
            "new",
            "resources",
            "tags",
            "thumb1280_url",
            "thumb320_url",
            "thumb720_url",
            "title",
            "video_user_data",
            "date")

    /**
     * The same instance reads description, hls_url and tags, although only "description" is passed
     * as the name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    /**
     * Serves the required string keys: duration, duration_formatted, id, the three thumbnail URLs
     * and title. A null result from it becomes unexpectedNull in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "duration")

    /**
     * Shared by live and new.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "live")

    /**
     * Passing List<Resource> as a parameterized type keeps the element type, so Moshi can resolve
     * an adapter for the Resource elements.
     */
    private val listOfResourceAdapter: JsonAdapter<List<Resource>> = moshi.adapter<List<Resource>>(
            Types.newParameterizedType(List::class.java, Resource::class.java),
            emptySet(), "resources")

    /**
     * Used only for video_user_data, which may be null.
     */
    private val nullableVideoUserDataAdapter: JsonAdapter<VideoUserData?> = moshi.adapter<VideoUserData?>(VideoUserData::class.java,
            emptySet(), "videoUserData")

    /**
     * Reads and writes date; the JSON value must be one the Int delegate accepts.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "date")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Video)"
    }

    /**
     * A key present with null throws unexpectedNull at once, while a key that is absent keeps the
     * model's default. Only description, hls_url, tags and video_user_data may be null.
     */
    override fun fromJson(reader: JsonReader): Video {
        // Each field starts at the model's default, which a key that is left out keeps; repeated
        // keys keep the last value.
        val defaults = Video()
        var description: String? = defaults.description
        var duration: String? = defaults.duration
        var durationFormatted: String? = defaults.durationFormatted
        var hlsUrl: String? = defaults.hlsUrl
        var id: String? = defaults.id
        var live: Boolean? = defaults.live
        var new: Boolean? = defaults.new
        var resources: List<Resource>? = defaults.resources
        var tags: String? = defaults.tags
        var thumb1280Url: String? = defaults.thumb1280Url
        var thumb320Url: String? = defaults.thumb320Url
        var thumb720Url: String? = defaults.thumb720Url
        var title: String? = defaults.title
        var videoUserData: VideoUserData? = defaults.videoUserData
        var date: Int? = defaults.date

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index in options for a listed name, or -1 for any other name.
            when (reader.selectName(options)) {
                // For nullable keys, an explicit JSON null overwrites the default with null, while
                // a left-out key keeps the default.
                0 -> description = nullableStringAdapter.fromJson(
                        reader)

                // An explicit null aborts the whole read instead of falling back. {"duration":
                // null} throws, while {} keeps defaults.duration.
                1 -> duration = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("duration", "duration", reader)

                2 -> durationFormatted = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("durationFormatted",
                        "duration_formatted", reader)

                3 -> hlsUrl = nullableStringAdapter.fromJson(
                        reader)

                4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                5 -> live = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("live",
                        "live", reader)

                6 -> new = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new",
                        "new", reader)

                // A present array replaces the default list outright; an empty array yields an
                // empty list.
                7 -> resources = listOfResourceAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("resources", "resources", reader)

                // tags is held as a single String, not a list.
                8 -> tags = nullableStringAdapter.fromJson(reader)

                9 -> thumb1280Url = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("thumb1280Url", "thumb1280_url", reader)

                10 -> thumb320Url = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("thumb320Url", "thumb320_url", reader)

                11 -> thumb720Url = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("thumb720Url", "thumb720_url", reader)

                12 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)

                13 -> videoUserData = nullableVideoUserDataAdapter.fromJson(
                        reader)

                // A value the Int delegate cannot read fails inside that delegate before the null
                // check runs.
                14 -> date = intAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("date", "date", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must come first.
                    // skipValue then drops a value of any shape, including nested objects and
                    // arrays.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object, which matters
        // when a list adapter reads the next element.
        reader.endObject()
        // Every field holds a read value or the default declared on Video, so none is missing here.
        return Video(description = description,
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                durationFormatted = durationFormatted ?: throw Util.missingProperty(
                        "durationFormatted", "duration_formatted", reader),
                hlsUrl = hlsUrl,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                live = live ?: throw Util.missingProperty("live", "live", reader),
                new = new ?: throw Util.missingProperty("new", "new", reader),
                resources = resources ?: throw Util.missingProperty("resources", "resources",
                        reader),
                tags = tags,
                thumb1280Url = thumb1280Url ?: throw Util.missingProperty("thumb1280Url",
                        "thumb1280_url", reader),
                thumb320Url = thumb320Url ?: throw Util.missingProperty("thumb320Url",
                        "thumb320_url", reader),
                thumb720Url = thumb720Url ?: throw Util.missingProperty("thumb720Url",
                        "thumb720_url", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                videoUserData = videoUserData,
                date = date ?: throw Util.missingProperty("date", "date", reader))
    }

    /**
     * Writes every key even when a nullable property is null; whether a null pair shows up in the
     * output depends on the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: Video?) {
        // The check runs before beginObject, so nothing is written for a null Video.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the JSON names from the options table rather than the Kotlin names, so output
        // read back by fromJson maps to the same properties.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("duration")
        stringAdapter.toJson(writer, value_.duration)
        writer.name("duration_formatted")
        stringAdapter.toJson(writer, value_.durationFormatted)
        writer.name("hls_url")
        nullableStringAdapter.toJson(writer, value_.hlsUrl)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("live")
        booleanAdapter.toJson(writer, value_.live)
        writer.name("new")
        booleanAdapter.toJson(writer, value_.new)
        writer.name("resources")
        listOfResourceAdapter.toJson(writer, value_.resources)
        writer.name("tags")
        nullableStringAdapter.toJson(writer, value_.tags)
        writer.name("thumb1280_url")
        stringAdapter.toJson(writer, value_.thumb1280Url)
        writer.name("thumb320_url")
        stringAdapter.toJson(writer, value_.thumb320Url)
        writer.name("thumb720_url")
        stringAdapter.toJson(writer, value_.thumb720Url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("video_user_data")
        nullableVideoUserDataAdapter.toJson(writer, value_.videoUserData)
        writer.name("date")
        intAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
