/*
 * Holds a mutable status and message pair mapped to JSON keys, with a no-arg form that uses empty
 * strings.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusMessage (
    @Json(name = "status")
    var status: String,
    @Json(name = "message")
    var message: String
) {

    constructor() : this("", "")
}
