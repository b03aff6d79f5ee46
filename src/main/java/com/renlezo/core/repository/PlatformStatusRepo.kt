/*
 * Fetches the list of platform statuses from RenlezoApi in one suspend call that takes no user
 * token or arguments.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.PlatformStatus
import javax.inject.Inject

class PlatformStatusRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getPlatformStatuses(): List<PlatformStatus> {
        return renlezoApi.getPlatformStatuses()
    }
}
