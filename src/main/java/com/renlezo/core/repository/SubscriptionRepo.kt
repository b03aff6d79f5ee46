/*
 * Packs subscription requests into UserEmail or SubscribeData bodies and forwards them as suspend
 * calls to RenlezoApi. Fetching the latest subscription passes only the user token.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.Device
import com.renlezo.core.models.StatusMessage
import com.renlezo.core.models.SubscribeData
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.models.UserEmail
import javax.inject.Inject

class SubscriptionRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun getLatestSubscription(userToken: String): Subscription {
        return renlezoApi.getLatestSubscription(userToken)
    }

    suspend fun checkEligibility(name: String, email: String): StatusMessage {
        // Arguments go in as email and then name, reversed from this method's parameter order.
        val emailData = UserEmail(email, name)
        return renlezoApi.checkEligibility(emailData)
    }

    suspend fun subscribe(name: String, email: String, subscriptionPlan: SubscriptionPlan, type: String,
                          orderId: String, packageName: String, purchaseToken: String,
                          userAgent: String): Subscription {

        // Only the plan's id goes into the body; the other fields are copied straight from the
        // parameters.
        val subscribeData = SubscribeData(
            name = name,
            email = email,
            type = type,
            subscriptionPlanId = subscriptionPlan.id,
            orderId = orderId,
            packageName = packageName,
            purchaseToken = purchaseToken,
            userAgent = userAgent
        )

        return renlezoApi.subscribe(subscribeData)
    }

    suspend fun restore(type: String, orderId: String,  userAgent: String): Device {
        // Restore sends only type, order id and user agent, with no name, email or token, and
        // returns a Device rather than a Subscription.
        val subscribeData = SubscribeData(type = type, orderId = orderId,
            userAgent = userAgent)
        return renlezoApi.restore(subscribeData)
    }
}
