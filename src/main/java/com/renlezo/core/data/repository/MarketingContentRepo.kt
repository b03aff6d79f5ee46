package com.renlezo.core.data.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.MarketingContent
import javax.inject.Inject

class MarketingContentRepo @Inject constructor(
    private val renlezoApi: RenlezoApi
) {
    /**
     * Each call fetches fresh content from RenlezoApi; nothing is stored between calls.
     */
    suspend fun getMarketingContent(): MarketingContent {
        return renlezoApi.getMarketingContent()
    }
}
