/*
 * Loads the FAQ list once, when the view model is created, and exposes it as a read-only state
 * flow. Until the request returns, and for good if it fails with an HTTP or IO error, the flow
 * keeps its empty starting list.
 */
package com.renlezo.core.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.Faq
import com.renlezo.core.repository.FaqRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class FaqViewModel @Inject constructor(
    private val faqRepo: FaqRepo,
) : ViewModel() {

    private val _faqs = MutableStateFlow<List<Faq>>(emptyList())

    val faqs: StateFlow<List<Faq>>
        get() = _faqs

    init {
        viewModelScope.launch {
            try {
                _faqs.value = faqRepo.getFaqs()
            } catch (e: HttpException) {
                return@launch
            } catch (e: IOException) {
                return@launch
            }
        }
    }
}
