/*
 * Fetches the subscription plans from SubscriptionPlanRepo and exposes them as a StateFlow that
 * starts as an empty list. Each call to loadSubscriptionPlans launches a coroutine in
 * viewModelScope. A successful fetch replaces the list and sets a flag that turns later calls into
 * no-ops, while an HTTP or I/O failure leaves both untouched.
 */
package com.renlezo.core.view_models

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.repository.SubscriptionPlanRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class SubscriptionPlanViewModel @Inject constructor(
    application: Application,
   private val subscriptionPlanRepo: SubscriptionPlanRepo,

    ) : AndroidViewModel(application) {
    /**
     * Set only after a fetch succeeds, so calls made before the first fetch finishes can each
     * start another request.
     */
    private var loaded = false

    private val _subscriptionPlans = MutableStateFlow(listOf<SubscriptionPlan>())
    val subscriptionPlans: StateFlow<List<SubscriptionPlan>> get() = _subscriptionPlans

    fun loadSubscriptionPlans() {
        if (!loaded) {
            viewModelScope.launch {
                try {
                    val plans = subscriptionPlanRepo.getSubscriptionPlans()
                    _subscriptionPlans.value = plans
                    loaded = true
                } catch (e: HttpException) {
                    // Plans stay unloaded so a later call tries again
                } catch (e: IOException) {
                    // The server could not be reached: nothing changes
                }

            }

        }

    }

}
