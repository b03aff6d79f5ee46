/*
 * Holds an id, a name and a subscriber management link for JSON. The no-argument constructor sets
 * all three to empty strings.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalSubscriptionSource(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "subscriber_management_link")
    val subscriberManagementLink: String
) {
    constructor() : this("", "", "")
}
