/*
 * Fetches the platform statuses once from PlatformStatusRepo as soon as the view model is created
 * and publishes them through platformStatuses, with no user token involved. An HTTP or IO failure
 * ends the coroutine quietly, so observers keep seeing the empty starting list and nothing asks
 * again.
 */
package com.renlezo.core.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.PlatformStatus
import com.renlezo.core.repository.PlatformStatusRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class PlatformStatusViewModel @Inject constructor(
    private val platformStatusRepo: PlatformStatusRepo,
) : ViewModel() {

    private val _platformStatuses = MutableStateFlow<List<PlatformStatus>>(emptyList())

    val platformStatuses: StateFlow<List<PlatformStatus>>
        get() = _platformStatuses

    init {
        viewModelScope.launch {
            try {
                _platformStatuses.value = platformStatusRepo.getPlatformStatuses()
            } catch (e: HttpException) {
                return@launch
            } catch (e: IOException) {
                return@launch
            }
        }
    }
}
