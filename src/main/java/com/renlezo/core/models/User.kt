/*
 * Holds one user account as exchanged in JSON, with the flags delete_on_sub_end and
 * delete_support_request_opened defaulting to false. userEmailPreference is the only var, so it
 * can be replaced after construction, and it defaults to a new UserEmailPreference().
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "type")
    val type: String = "",

    @Json(name = "name")
    val name: String = "",

    @Json(name = "email")
    val email: String = "",

    @Json(name = "user_email_preference")
    var userEmailPreference: UserEmailPreference? = UserEmailPreference(),

    @Json(name = "mobile_number")
    val mobileNumber: String? = "",

    @Json(name = "mobile_number_verify_code")
    val mobileNumberVerifyCode: String? = "",

    @Json(name = "delete_on_sub_end")
    val deleteOnSubEnd: Boolean = false,

    @Json(name = "delete_support_request_opened")
    val deleteSupportRequestOpened: Boolean = false,
)
