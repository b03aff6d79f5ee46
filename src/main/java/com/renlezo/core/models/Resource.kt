/*
 * Describes a resource with an id, name, type, two links and an optional file, each mapped to a
 * JSON key.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Resource(
    @Json(name = "external_url") val externalUrl: String,
    @Json(name = "file") val file: File?,
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: String,
    @Json(name = "url") val url: String
) {

    /**
     * The no-arg defaults pass File(), not null.
     */
    constructor() : this("", File(), 0, "", "", "")
}
