package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.SubscriptionPlan
import javax.inject.Inject

class SubscriptionPlanRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getSubscriptionPlans(): List<SubscriptionPlan> {
        // The platform type is fixed to "Android" here, unlike other calls that take it from the caller.
        return renlezoApi.getSubscriptionPlans(platformType = "Android")
    }
}
