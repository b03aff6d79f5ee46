/*
 * Loads content for the signed-in user. It reads the saved user token from private shared
 * preferences, then fetches subscriber content with that token in viewModelScope. The result is
 * published through a StateFlow seeded with a default SubscriberContent, and HTTP or network
 * failures leave that default.
 */
package com.renlezo.core.data.api.view_models

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.data.repository.SubscriberContentRepo
import com.renlezo.core.models.SubscriberContent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class SubscriberContentViewModel @Inject constructor(
    application: Application,
    private val subscriberContentRepo: SubscriberContentRepo,
) : AndroidViewModel(application) {
    private val context = getApplication<Application>().applicationContext
    private val _subscriberContent = MutableStateFlow(SubscriberContent())
    val subscriberContent: StateFlow<SubscriberContent> = _subscriberContent

    init {
        // The file name and the user_token key must match where the token is saved; otherwise the
        // lookup falls back to the empty default.
        val sharedPreferences = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        // The token is read once, before launching, so a later sign-in does not change what this
        // view model requests.
        val userToken = sharedPreferences.getString("user_token","")
        viewModelScope.launch {
            try{
                _subscriberContent.value = subscriberContentRepo.getSubscriberContent(userToken!!)
            } catch (e: HttpException){
                // On HTTP errors the default content is kept
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
