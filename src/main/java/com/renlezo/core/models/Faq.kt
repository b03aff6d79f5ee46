/*
 * One FAQ entry, with an integer id, a question, a response and a plain-text response, held as
 * mutable properties mapped to JSON keys.
 */
package com.renlezo.core.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Faq (
    @Json(name = "id")
    var id: Int,

    @Json(name = "question")
    var question: String,

    @Json(name = "response")
    var response: String,

    @Json(name = "response_plain_text")
    var responsePlainText: String


)
