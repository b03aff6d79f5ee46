/*
 * Asks StreamKeyRepo which video the user is live with, using the token from shared preferences,
 * and keeps the result in streamKey. getCurrentlyLive takes a Compose state flag from the caller
 * and sets it to true only when the live video's id changes, so the UI can show a live notice once
 * per new stream. Network failures leave both values alone.
 */
package com.renlezo.core.view_models

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.StreamKey
import com.renlezo.core.repository.StreamKeyRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class StreamKeyViewModel @Inject constructor(
    application: Application,
    private val streamKeyRepo: StreamKeyRepo
) : AndroidViewModel(application) {

    private val context = this.getApplication<Application>().applicationContext

    /**
     * Starts from a default StreamKey; the first fetch counts as a change whenever its live video
     * id differs from this default's.
     */
    private val _streamKey = MutableStateFlow(StreamKey())

    val streamKey: StateFlow<StreamKey>
        get() = _streamKey

    fun getCurrentlyLive(showLiveSticky: MutableState<Boolean>
    ) {
        val sharedPref: SharedPreferences = context.getSharedPreferences(
            "renlezo.Shared_Preferences",
            Context.MODE_PRIVATE
        )
        val userToken = sharedPref.getString("user_token", "")
        viewModelScope.launch {
            try {
                val liveStreamKey = streamKeyRepo.getCurrentlyLive(userToken!!)
                // The same id as last time means nothing is updated and the flag is left as is, so
                // calling this again for one stream does not raise the notice twice.
                if (liveStreamKey.liveVideo.id != _streamKey.value.liveVideo.id) {
                    _streamKey.value = liveStreamKey
                    showLiveSticky.value = true
                }
            } catch (e: HttpException) {
                return@launch
            } catch (e: IOException) {
                return@launch
            }
        }
    }
}
