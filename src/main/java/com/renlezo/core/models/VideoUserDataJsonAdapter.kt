/*
 * Converts VideoUserData to and from JSON objects whose snake_case keys are listed in options.
 * fromJson reads fields in any order into nullable locals, skips unknown keys, then builds the
 * object and requires the four non-null fields to be present. toJson writes all six keys in a
 * fixed order. The delegate adapters are fetched from the Moshi instance once, when the adapter is
 * constructed.
 */
package com.renlezo.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoUserDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoUserData>() {

    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * dismissed_notification through 5 for viewed, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dismissed_notification",
        "favorite", "id", "progress", "played", "viewed")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "dismissedNotification")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "progress")

    /**
     * Uses the boxed Boolean type so an explicit JSON null is accepted for played and viewed.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "played")

    override fun fromJson(reader: JsonReader): VideoUserData? {
        reader.beginObject()
        var dismissedNotification: Boolean? = null
        var favorite: Boolean? = null
        var id: Int? = null
        var progress: Double? = null
        var played: Boolean? = null
        var viewed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails at once, naming both the Kotlin
                // property and the JSON key.
                0 -> dismissedNotification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dismissedNotification", "dismissed_notification", reader)
                1 -> favorite = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> progress = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                // played and viewed stay null when the JSON value is null; if any key appears
                // twice, the last value wins.
                4 -> played = nullableBooleanAdapter.fromJson(reader)
                5 -> viewed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name is skipped together with its value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty; for example
        // {"id":1,"progress":0.5} fails on dismissed_notification, while a missing played or
        // viewed becomes null.
        return VideoUserData(
            dismissedNotification = dismissedNotification ?: throw Util.missingProperty("dismissedNotification", "dismissed_notification", reader),
            favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
            played = played,
            viewed = viewed
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoUserData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dismissed_notification")
        booleanAdapter.toJson(writer, value.dismissedNotification)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("progress")
        doubleAdapter.toJson(writer, value.progress)
        writer.name("played")
        nullableBooleanAdapter.toJson(writer, value.played)
        writer.name("viewed")
        nullableBooleanAdapter.toJson(writer, value.viewed)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("VideoUserData").append(')')
        }
    }
}
