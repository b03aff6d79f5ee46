/*
 * A JSON body with optional email and userToken that default to null, and required type and
 * userAgent; all fields are mutable.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Email(
    @Json(name = "email") var email: String? = null,
    @Json(name = "user_token") var userToken: String? = null,
    @Json(name = "type") var type: String,
    @Json(name = "user_agent") var userAgent: String
)
