package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.Channel
import com.renlezo.core.models.VideoUserData
import javax.inject.Inject

/**
 * Content calls that pass straight through to RenlezoApi with the caller's user token.
 */
class ContentRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getChannels(userToken: String): List<Channel> {
        return renlezoApi.getChannels(userToken)
    }

    /**
     * The video id and token go with the body; the server's returned copy is passed back, not the
     * input.
     */
    suspend fun editVideoUserData(userToken: String, videoId: String, videoUserData: VideoUserData): VideoUserData {
        return renlezoApi.editVideoUserData(userToken, videoId, videoUserData)
    }
}
