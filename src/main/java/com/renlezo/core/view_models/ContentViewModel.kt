/*
 * Holds the signed-in user's channels and a flattened list of their videos as state flows, fetched
 * through ContentRepo with the token kept in the app's shared preferences. getChannels must have
 * succeeded before the lookup methods find anything, because they only search the current flow
 * values. editVideoUserData sends an update to the repository and then writes the returned data
 * onto the matching video in the list. Network failures are dropped quietly, leaving the flows as
 * they were.
 */
package com.renlezo.core.view_models

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import com.renlezo.core.models.VideoUserData
import com.renlezo.core.repository.ContentRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class ContentViewModel @Inject constructor(
    application: Application,
    private val contentRepo: ContentRepo
) : AndroidViewModel(application) {

    private val context = this.getApplication<Application>().applicationContext

    private val _channels = MutableStateFlow<List<Channel>>(emptyList())
    private val _videos = MutableStateFlow<List<Video>>(emptyList())

    val channels: StateFlow<List<Channel>>
        get() = _channels

    val videos: StateFlow<List<Video>>
        get() = _videos

    /**
     * Set only after a successful fetch, so a failed or token-less call leaves it false and a
     * later call tries again, while after success getChannels does nothing.
     */
    var gotChannels = false

    fun getChannels() {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            "renlezo.Shared_Preferences",
            Context.MODE_PRIVATE
        )
        val userToken = sharedPref.getString("user_token", "")
        // The empty default from getString means no token is stored, so no request is made.
        if (!gotChannels && userToken != "") {
            viewModelScope.launch {
                try {
                    val channels = contentRepo.getChannels(userToken!!)
                    _channels.value = channels
                    // Gather the videos of every channel, keeping one entry per video id
                    channels.forEach {
                        _videos.value += it.videos
                    }
                    // distinctBy keeps the first copy in list order, so a video listed under
                    // channels A and B keeps A's Video object.
                    _videos.value = _videos.value.distinctBy { it.id }
                    gotChannels = true
                } catch (e: HttpException) {
                    return@launch
                } catch (e: IOException) {
                    return@launch
                }
            }
        }
    }

    /**
     * Returns the first channel, in list order, whose videos include the id; null when none does
     * or before channels are loaded.
     */
    fun findChannelForVideo(videoId: String): Channel? {
        for (channel in channels.value) {
            if (channel.videos.any { it.id == videoId }) {
                return channel
            }
        }
        return null
    }

    fun findVideoForVideoId(videoId: String): Video? {
        return videos.value.firstOrNull { it.id == videoId }
    }

    fun findChannelForChannelId(channelId: String): Channel? {
        return channels.value.firstOrNull { it.id == channelId }
    }

    fun findFavorites(): List<Video> {
        // A video whose videoUserData is null counts as not a favorite.
        return videos.value.filter { it.videoUserData?.favorite == true }
    }

    fun editVideoUserData(videoId: String, videoUserData: VideoUserData) {
        viewModelScope.launch {
            // Declared outside the first try so the second block can use it; any network failure
            // returns before the list is touched, so only data the server returned is written.
            val editedVideoUserData: VideoUserData
            try {
                val sharedPref: SharedPreferences = context.getSharedPreferences(
                    "renlezo.Shared_Preferences",
                    Context.MODE_PRIVATE
                )
                val userToken = sharedPref.getString("user_token", "")
                editedVideoUserData = contentRepo.editVideoUserData(
                    userToken!!,
                    videoId,
                    videoUserData
                )
            } catch (e: HttpException) {
                return@launch
            } catch (e: IOException) {
                return@launch
            }

            try {
                // A video outside the channels (a trailer) has no entry to update.
                val video = videos.value.find { it.id == videoId } ?: return@launch
                // Changes the Video object in place; the videos flow keeps the same list.
                video.videoUserData = editedVideoUserData
            } catch (e: HttpException) {
                return@launch
            }
        }
    }
}
