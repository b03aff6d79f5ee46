/*
 * A Moshi-serialized record of a device's account link, tokens and optional user, with snake_case
 * JSON names mapped by @Json.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    @Json(name = "id") val id: Int,
    @Json(name = "account_id") val accountId: Int,
    @Json(name = "auth_method") val authMethod: String?,
    @Json(name = "auth_code") val authCode: String?,
    @Json(name = "user_token") val userToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "user") val user: User?
)
{
    /**
     * Default instance with zero ids, empty tokens, an empty authMethod and a null authCode.
     */
    constructor(): this(0,0, "", null,"",
        "",User()
    )
}
