/*
 * Moshi-serializable record of per-video flags, a progress value and an id.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoUserData(
    @Json(name = "dismissed_notification") var dismissedNotification: Boolean,
    @Json(name = "favorite") var favorite: Boolean,
    @Json(name = "id") val id: Int,
    @Json(name = "progress") var progress: Double,
    @Json(name = "played") var played: Boolean?,
    @Json(name = "viewed") var viewed: Boolean?
) {
    /**
     * Defaults every field: flags false, id 0, progress 0.0; played and viewed start false, not
     * null.
     */
    constructor() : this(false, false, 0, 0.0, false, false)
}
