package com.renlezo.core.data.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.SubscriberContent
import javax.inject.Inject

class SubscriberContentRepo @Inject constructor(
    private val renlezoApi: RenlezoApi
) {
    /**
     * The token is passed through unchanged; its validity is decided by RenlezoApi, not here.
     */
    suspend fun getSubscriberContent(userToken: String): SubscriberContent {
        return renlezoApi.getSubscriberContent(userToken)
    }
}
