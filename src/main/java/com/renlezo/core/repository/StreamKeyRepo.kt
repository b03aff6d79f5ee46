/*
 * Asks RenlezoApi, with the caller's user token, for the StreamKey of what is currently live and
 * returns it unchanged.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.StreamKey
import javax.inject.Inject

class StreamKeyRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getCurrentlyLive(userToken: String): StreamKey {
        return renlezoApi.getCurrentlyLive(userToken)
    }
}
