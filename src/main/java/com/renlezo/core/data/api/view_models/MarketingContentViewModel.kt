/*
 * Exposes marketing content as a StateFlow that starts with a default MarketingContent. It takes
 * the repository's result from a fetch launched in viewModelScope at creation, so the request is
 * cancelled if the view model is cleared first.
 */
package com.renlezo.core.data.api.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.data.repository.MarketingContentRepo
import com.renlezo.core.models.MarketingContent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class MarketingContentViewModel @Inject constructor(
    private val marketingContentRepo: MarketingContentRepo,
) : ViewModel() {
    private val _marketingContent = MutableStateFlow(MarketingContent())
    val marketingContent: StateFlow<MarketingContent> = _marketingContent

    init {
        viewModelScope.launch {
            try{
                // The value is replaced only when this call returns; a thrown exception skips the
                // assignment.
                _marketingContent.value = marketingContentRepo.getMarketingContent()
            } catch (e: HttpException){
                // On HTTP errors the default content is kept
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
