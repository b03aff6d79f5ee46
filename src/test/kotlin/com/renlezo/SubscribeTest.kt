/*
 * Drives the subscription screens with a Play Billing client that the test hands in, put in place
 * of the one inside the app's BillingClientWrapper by reflection. After launch, handInBilling runs
 * on the activity, builds HandedInBilling from the plans the SubscriptionPlanViewModel already
 * holds and starts billing again, so connection, product and purchase queries answer at once with
 * OK. A purchase from the billing flow goes back through the wrapper's own
 * PurchasesUpdatedListener, and the tests then check the acknowledgement and the server's tables.
 * Calls must come in order: launch first, then hand in billing, then tap Subscribe or Restore.
 */
package com.renlezo

import android.app.Activity
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.view_models.SubscriptionPlanViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.mobile_views.billing.BillingClientWrapper
import com.renlezo.mobile_views.billing.BillingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscribeTest : AppTest() {
    @Test
    fun handedInPurchaseSubscribesOnTheServer() {
        launch()
        waitForText("Start Your Free Trial")
        // Billing is handed in only once the marketing page is up, so the activity and its view
        // models exist; an empty list means there is nothing to restore.
        val billing = handInBilling(currentPurchases = emptyList())
        compose.onNodeWithText("Start Your Free Trial").performClick()
        waitForText("$79.99/year")
        assertTrue(texts().containsAll(listOf("Monthly", "$7.99/month", "Yearly")))
        compose.onNodeWithText("Yearly").performClick()
        // Index 0 is the Subscribe of the plan page; later indexes belong to the sign-up form that
        // opens after it.
        compose.onAllNodesWithText("Subscribe")[0].performClick()
        waitForText("Back")

        // An e-mail without a name is refused: Subscribe stays disabled.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("new.viewer@example.com")
        // The form's own button is the third node with this text in the tree, and the same index
        // is tapped once the name is filled in.
        compose.onAllNodesWithText("Subscribe")[2].assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("New Viewer")
        compose.onAllNodesWithText("Subscribe")[2].performClick()

        // The purchase handed in reaches the stand-in server, which makes the user a subscriber.
        waitForText("Home")
        // Only acknowledgePurchase sets this flag, so the app must have acknowledged the purchase
        // from the billing flow.
        assertTrue(billing.acknowledged)
        // single fails both when no user row has this e-mail and when more than one has it.
        val user = server.rows("users").single { it["email"] == "new.viewer@example.com" }
        val subscription = server.rows("subscriptions").single { it["user_id"] == user["id"] }
        assertEquals("active", subscription["status"])
        // The order id comes from handInBilling's purchase, "GPA.3301-2417-0001", whichever plan
        // was picked.
        assertEquals(billing.purchase.orderId, subscription["order_id"])
    }

    @Test
    fun restorePurchaseWithAndWithoutAnOrderId() {
        launch()
        // The button's label holds more than these words, so the match is on a substring.
        waitForText("Restore Purchase", substring = true)
        // No billing is handed in yet, so this first restore has no order id and must be refused.
        compose.onNodeWithText("Restore Purchase", substring = true).performClick()
        waitForText("You do not have an active subscription. Please Subscribe")

        // Billing is handed in only now, with a purchase that carries an order id.
        handInBilling(currentPurchases = listOf(purchase("ORDER-0001-ACTIVE")))
        // The pager indicator reads the order id when it is drawn; moving to another page redraws it.
        compose.onNodeWithText("Start Your Free Trial").performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // Several nodes may hold this text after the swipe; the first is tapped.
        compose.onAllNodesWithText("Restore Purchase", substring = true)[0].performClick()
        waitForText("Home")
    }

    /** Play Billing as a test hands it in: connected, selling the plans, buying with a new purchase. */
    class HandedInBilling(
        private val listener: PurchasesUpdatedListener,
        private val products: List<ProductDetails>,
        private val currentPurchases: List<Purchase>,
        val purchase: Purchase
    ) : BillingClient() {
        /**
         * One OK result serves every callback and return value.
         */
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        var acknowledged = false
        /**
         * Setup finishes at once on the caller's thread, with no background connection.
         */
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        override fun isReady() = true
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
            listener.onProductDetailsResponse(ok, products.toMutableList())
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(ok, currentPurchases.toMutableList())
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // The params are ignored: any plan launched yields the same fixed purchase, delivered
            // at once to the wrapper's listener.
            listener.onPurchasesUpdated(ok, listOf(purchase))
            return ok
        }
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            acknowledged = true
            listener.onAcknowledgePurchaseResponse(ok)
        }
        /**
         * The rest of the client only returns OK or does nothing; their listeners are never
         * called, so code waiting on them gets no answer.
         */
        override fun endConnection() {}
        override fun isFeatureSupported(feature: String) = ok
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = ok
        override fun showExternalOfferInformationDialog(a: Activity, l: com.android.billingclient.api.ExternalOfferInformationDialogListener) = ok
        override fun showInAppMessages(a: Activity, p: com.android.billingclient.api.InAppMessageParams, l: com.android.billingclient.api.InAppMessageResponseListener) = ok
        override fun consumeAsync(p: com.android.billingclient.api.ConsumeParams, l: com.android.billingclient.api.ConsumeResponseListener) {}
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) {}
        override fun createExternalOfferReportingDetailsAsync(l: com.android.billingclient.api.ExternalOfferReportingDetailsListener) {}
        override fun getBillingConfigAsync(p: com.android.billingclient.api.GetBillingConfigParams, l: com.android.billingclient.api.BillingConfigResponseListener) {}
        override fun isAlternativeBillingOnlyAvailableAsync(l: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) {}
        override fun isExternalOfferAvailableAsync(l: com.android.billingclient.api.ExternalOfferAvailabilityListener) {}
        @Deprecated("") override fun queryPurchaseHistoryAsync(p: com.android.billingclient.api.QueryPurchaseHistoryParams, l: com.android.billingclient.api.PurchaseHistoryResponseListener) {}
        @Deprecated("") override fun queryPurchaseHistoryAsync(t: String, l: com.android.billingclient.api.PurchaseHistoryResponseListener) {}
        @Deprecated("") override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) {}
        @Deprecated("") override fun querySkuDetailsAsync(p: com.android.billingclient.api.SkuDetailsParams, l: com.android.billingclient.api.SkuDetailsResponseListener) {}
    }

    /** Puts [HandedInBilling] in the app's billing wrapper and starts billing again, as HomeScreen does. */
    private fun handInBilling(currentPurchases: List<Purchase>): HandedInBilling {
        lateinit var billing: HandedInBilling
        // scenario is set by launch, so launch must run first.
        scenario!!.onActivity { activity ->
            val provider = ViewModelProvider(activity)
            val billingViewModel = provider[BillingViewModel::class.java]
            // The plans are read once; an empty list gives a client with no products.
            val plans = provider[SubscriptionPlanViewModel::class.java].subscriptionPlans.value
            // The wrapper is passed as the purchases listener, so bought purchases return into the
            // app's own handling.
            billing = HandedInBilling(billingViewModel.billingClient, plans.map { product(it.googleProductId, it.name) },
                currentPurchases, purchase("GPA.3301-2417-0001"))
            // The wrapper's private billingClient field is replaced; renaming that field breaks
            // this lookup.
            BillingClientWrapper::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
                .set(billingViewModel.billingClient, billing)
            // Billing starts again so the wrapper connects and queries through the handed-in
            // client.
            billingViewModel.initializeBillingClient(plans, provider[SubscriptionViewModel::class.java],
                RenlezoSnackBarData(false, SnackBarType.INFORMATION, SnackbarHostState()))
        }
        return billing
    }

    /**
     * ProductDetails is built from JSON through its non-public String constructor; every product
     * gets one monthly phase of 7990000 micros, shown as $7.99 with period P1M.
     */
    private fun product(id: String, title: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
            """{"productId":"$id","type":"subs","title":"$title","name":"$title","description":"","skuDetailsToken":"t",
               "subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"offer-$id","offerTags":[],
               "pricingPhases":[{"priceAmountMicros":7990000,"priceCurrencyCode":"USD","formattedPrice":"$7.99",
               "billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        )

    /**
     * purchaseState 0 with acknowledged false leaves the purchase for the app to acknowledge; its
     * token is derived from the order id.
     */
    private fun purchase(orderId: String) = Purchase(
        """{"orderId":"$orderId","packageName":"io.renlezo.landmark","productId":"landmark_yearly","purchaseTime":1,
           "purchaseState":0,"purchaseToken":"token-of-$orderId","acknowledged":false}""", "signature"
    )
}
