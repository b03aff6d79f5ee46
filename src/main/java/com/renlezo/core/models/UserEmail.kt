package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of the eligibility check: the e-mail first, then the name.
 */
@JsonClass(generateAdapter = true)
data class UserEmail(
    @Json(name = "email") val email: String,
    @Json(name = "name") val name: String
)
