/*
 * Converts between a JSON object with "id" and "videos" keys and VideoList. The number goes to an
 * Int delegate, and the array goes to a List<Video> delegate that reads each element as a Video.
 * fromJson accepts the keys in any order; toJson writes id first.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// Moshi adapter for VideoList; both properties are required.
class VideoListJsonAdapter(moshi: Moshi) : JsonAdapter<VideoList>() {

    /**
     * Index 0 is id and index 1 is videos, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "videos")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "id")

    private val listOfVideoAdapter: JsonAdapter<List<Video>> = moshi.adapter<List<Video>>(
            Types.newParameterizedType(List::class.java, Video::class.java),
            emptySet(), "videos")

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoList)"
    }

    override fun fromJson(reader: JsonReader): VideoList {
        // Starting at null instead of VideoList's declared defaults means a left-out key reaches
        // missingProperty. For example, {"id": 3} throws for videos even though VideoList declares
        // an empty-list default.
        var id: Int? = null
        var videos: List<Video>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)

                // Each element passes through the Video adapter, so a bad element fails the whole
                // list.
                1 -> videos = listOfVideoAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("videos", "videos", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name must be consumed before its value can be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value; only a key that never appeared fails here.
        return VideoList(id = id ?: throw Util.missingProperty("id", "id", reader),
                videos = videos ?: throw Util.missingProperty("videos", "videos", reader))
    }

    override fun toJson(writer: JsonWriter, value_: VideoList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("videos")
        // Each element is written in the Video adapter's key form, which fromJson reads back.
        listOfVideoAdapter.toJson(writer, value_.videos)
        writer.endObject()
    }
}
