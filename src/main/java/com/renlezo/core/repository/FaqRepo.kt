/*
 * Fetches the FAQ list from RenlezoApi in a suspend call, with no user token.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.Faq
import javax.inject.Inject

class FaqRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getFaqs(): List<Faq> {
        return renlezoApi.getFaqs()
    }
}
