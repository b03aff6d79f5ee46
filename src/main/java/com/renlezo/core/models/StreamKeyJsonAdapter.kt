/*
 * Reads and writes a StreamKey as a JSON object of ten keys: eight strings, two booleans and a
 * nested live_video object. fromJson stores each value in a nullable local as keys arrive in any
 * order. It builds the StreamKey only after endObject, so every key must be present and non-null.
 * toJson writes the same ten keys in a fixed order and hands the nested object to Moshi's Video
 * adapter.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamKeyJsonAdapter(moshi: Moshi) : JsonAdapter<StreamKey>() {
    /**
     * Position in this list is the index selectName returns, so when branches 0 to 9 depend on
     * this exact order. Inserting a key in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "channel_id", "status",
        "title", "stream_key", "latency",
        "test_mode", "push_notifications", "custom_cta",
        "live_video"
    )
    /**
     * One String adapter serves all eight string properties, although the lookup is labelled "id".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This is requested for the primitive boolean type, which matches the non-null Boolean
     * properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "testMode")
    private val videoAdapter: JsonAdapter<Video> =
        moshi.adapter(Video::class.java, emptySet(), "liveVideo")

    /**
     * The capacity of 31 equals the built length: 21 prefix characters, 9 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("StreamKey")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StreamKey {
        reader.beginObject()
        // A null local means the key has not been seen yet; the check at construction turns that
        // into a missing-property error.
        var id: String? = null
        var channelId: String? = null
        var status: String? = null
        var title: String? = null
        var streamKey: String? = null
        var latency: String? = null
        var testMode: Boolean? = null
        var pushNotifications: Boolean? = null
        var customCTA: String? = null
        var liveVideo: Video? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped as name plus value. A key repeated later
            // overwrites its earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a present key fails here, naming both the Kotlin
                    // property and the JSON key, which keeps it distinct from an absent key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelId", "channel_id", reader
                    )
                }

                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                }

                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                }

                4 -> {
                    streamKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "streamKey", "stream_key", reader
                    )
                }

                5 -> {
                    latency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latency", "latency", reader
                    )
                }

                6 -> {
                    testMode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "testMode", "test_mode", reader
                    )
                }

                7 -> {
                    pushNotifications = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pushNotifications", "push_notifications", reader
                    )
                }

                8 -> {
                    customCTA = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "customCTA", "custom_cta", reader
                    )
                }

                9 -> {
                    // The whole nested object is parsed by the Video adapter before the loop reads
                    // the next key.
                    liveVideo = videoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "liveVideo", "live_video", reader
                    )
                }
            }
        }
        reader.endObject()
        // Any local still null means its key was absent. Arguments are checked in the order
        // written, so if both status and title are missing, status is the one reported.
        return StreamKey(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            channelId =
            channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            streamKey =
            streamKey ?: throw Util.missingProperty("streamKey", "stream_key", reader),
            latency = latency ?: throw Util.missingProperty("latency", "latency", reader),
            testMode = testMode ?: throw Util.missingProperty("testMode", "test_mode", reader),
            pushNotifications = pushNotifications ?: throw Util.missingProperty(
                "pushNotifications", "push_notifications", reader
            ),
            customCTA =
            customCTA ?: throw Util.missingProperty("customCTA", "custom_cta", reader),
            liveVideo =
            liveVideo ?: throw Util.missingProperty("liveVideo", "live_video", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamKey?) {
        // A null StreamKey is rejected outright, so callers writing optional values must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, so output key order is fixed
        // whatever order the input used.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("stream_key")
        stringAdapter.toJson(writer, value_.streamKey)
        writer.name("latency")
        stringAdapter.toJson(writer, value_.latency)
        writer.name("test_mode")
        booleanAdapter.toJson(writer, value_.testMode)
        writer.name("push_notifications")
        booleanAdapter.toJson(writer, value_.pushNotifications)
        writer.name("custom_cta")
        stringAdapter.toJson(writer, value_.customCTA)
        writer.name("live_video")
        videoAdapter.toJson(writer, value_.liveVideo)
        writer.endObject()
    }
}
