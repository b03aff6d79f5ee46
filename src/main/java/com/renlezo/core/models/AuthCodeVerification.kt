/*
 * Holds an email and an auth code, serialized under the JSON keys email and auth_code.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthCodeVerification(
    @Json(name = "email") val email: String,
    @Json(name = "auth_code") val authCode: String,
)
