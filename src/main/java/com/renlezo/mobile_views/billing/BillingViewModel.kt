/*
 * Connects a screen to Google Play Billing through BillingClientWrapper, whose product-detail and
 * purchase flows it passes on to callers. initializeBillingClient starts the connection. After
 * that, buy picks the cheapest offer token for a product and builds either a new purchase or a
 * replacement of the single current subscription. It then registers the plan and user details with
 * the wrapper and opens the Play purchase sheet. onCleared ends the connection.
 */
package com.renlezo.mobile_views.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.ReplacementMode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.elements.modal_sheets.UserReloadAndCloseAction
import kotlinx.coroutines.flow.StateFlow

class BillingViewModel
    (application: Application) : AndroidViewModel(application) {

    // Declared before the flows below because their initializers read billingClient, and Kotlin
    // runs property initializers in declaration order.
    var billingClient = BillingClientWrapper(application)

    private val _billingConnectionState = MutableLiveData(false)
    // Read-only view for observers; the mutable LiveData leaves this class only when
    // initializeBillingClient hands it to startBillingConnection.
    val billingConnectionState: LiveData<Boolean>
        get() = _billingConnectionState

    // Contains the response for querying product details
    val productsForSaleFlows: StateFlow<Map<String, ProductDetails>> = billingClient.productWithProductDetails

    // Generic query information about the current purchases applicable to the
    // user. Includes SKUs and purchase tokens.
    val currentPurchasesFlow: StateFlow<List<Purchase>> = billingClient.purchases

    // Call this before buy or launchBillingFlow so the wrapper has a connection to launch through;
    // initialized only records that this call was made, not whether the connection succeeded.
    fun initializeBillingClient(
        subscriptionPlans: List<SubscriptionPlan>,
        subscriptionViewModel: SubscriptionViewModel,
        renlezoSnackBarData: RenlezoSnackBarData
    ) {
        billingClient.startBillingConnection(
            _billingConnectionState,
            subscriptionPlans,
            subscriptionViewModel,
            renlezoSnackBarData
        )
        initialized = true
    }

    // Public flag set by initializeBillingClient and reset by onCleared, so callers can tell
    // whether the connection was already started.
    var initialized = false

    // Returns the order id of the first current purchase, or an empty string
    // if there is no current purchase.
    val orderId: String
        get() = if(currentPurchasesFlow.value.isNotEmpty()) currentPurchasesFlow.value.first().orderId!! else ""

    companion object {
        private const val TAG = "MainViewModel"
        /**
         * buy replaces a subscription only when the user holds exactly this many current
         * purchases.
         */
        private const val MAX_CURRENT_PURCHASES_ALLOWED = 1
    }

    // Returns a new mutable list with every input offer in its original order; nothing is filtered
    // out, so leastPricedOfferToken weighs every offer the product has.
    private fun retrieveEligibleOffers(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>
    ): List<ProductDetails.SubscriptionOfferDetails> {
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
        offerDetails.forEach { offerDetail ->
            eligibleOffers.add(offerDetail)
        }

        return eligibleOffers
    }



    // here always choose the offer with the lowest priced pricing phase
    private fun leastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>
    ): String {
        var offerToken = String()
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        // Starts at Int.MAX_VALUE so that any cheaper phase replaces it; with an empty offer list
        // the loop never runs and the empty offerToken is returned.
        var lowestPrice = Int.MAX_VALUE
        if (offerDetails.isNotEmpty()) {
            offerDetails.forEach { offerDetail ->
                for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                    // Every pricing phase counts, including free introductory ones. For example,
                    // offer A with phases of 0 and 9990000 micros and offer B with 4990000 micros
                    // yield A's token, because of its 0 phase. The strict comparison keeps the
                    // earlier offer on a tie.
                    if (pricingPhase.priceAmountMicros < lowestPrice) {
                        lowestPrice = pricingPhase.priceAmountMicros.toInt()
                        leastPricedOffer = offerDetail
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return offerToken
    }


    // Returns finished params that switch the subscription identified by oldToken to
    // productDetails with offerToken, using the CHARGE_FULL_PRICE replacement mode.
    private fun upDowngradeBillingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String,
        oldToken: String
    ): BillingFlowParams {
        val productDetailsParamsList = listOf(
            ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails) // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                // for a list of offers that are available to the user
                .setOfferToken(offerToken)
                .build()
        )
        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setSubscriptionReplacementMode(
                        ReplacementMode.CHARGE_FULL_PRICE
                    )
                    .build()
            ).build()
    }

    // Returns the builder rather than built params, unlike upDowngradeBillingFlowParamsBuilder, so
    // buy has to call build() before launching.
    private fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String
    ): BillingFlowParams.Builder {
        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails) // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(offerToken)
                        .build()
                )
            )
    }

    /**
     * THis function should handle the incoming requests to upgrade/downgrade
     * their subscription plan or to validate Purchase
     */
    fun buy(
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>?,
        activity: Activity,
        tag : String,
        subscriptionPlan: SubscriptionPlan,
        name : String,
        email: String,
        type : String ,
        success : () -> Unit
    ) {
        // Null when the product has no subscription offers; then offerToken is null too, and
        // neither branch below launches a flow.
        val eligibleOffers = productDetails.subscriptionOfferDetails?.let { offerDetails ->
            retrieveEligibleOffers(
                offerDetails = offerDetails
            )
        }
        var billingFlowParams: BillingFlowParams? = null
        // An empty offer list yields the empty string from leastPricedOfferToken, which is still
        // non-null and gets passed on as the token.
        val offerToken = eligibleOffers?.let { offers -> leastPricedOfferToken(offers) }

        // Exactly one current purchase takes the replacement path and null takes the new-purchase
        // path. A non-null empty list, or more than one purchase, matches neither branch, so
        // nothing is launched.
        if (!currentPurchases.isNullOrEmpty() && currentPurchases.size == MAX_CURRENT_PURCHASES_ALLOWED) {
            // an existing subscription is replaced by the new one

           currentPurchases.first().also { currentPurchase ->
                billingFlowParams = offerToken?.let { offer ->
                    upDowngradeBillingFlowParamsBuilder(
                        productDetails,
                        offer,
                        currentPurchase.purchaseToken
                    )
                }
            }

            if(billingFlowParams != null){
                // Plan, user details and a callback wrapping success are handed to the wrapper
                // before the Play sheet opens; success itself is not called here.
                billingClient.setSubscriptionDetails(subscriptionPlan,name,email,type){
                    success()
                }
                billingClient.launchBillingFlow(
                    activity = activity,
                    params = billingFlowParams!!
                )
            }

        }else if(currentPurchases == null){
            // A null purchase list means there is no old token to replace, so plain purchase
            // params are built.
            val billingParams = offerToken?.let {
                billingFlowParamsBuilder(
                    productDetails,
                    it
                )
            }
            if (billingParams != null) {
                billingClient.setSubscriptionDetails(subscriptionPlan,name,email,type){
                    success()
                }
                billingClient.launchBillingFlow(
                    activity = activity,
                    params = billingParams.build()
                )
            }
        }


    }

    /**
     * Starts a new subscription purchase (no current purchase to replace); once the purchase is
     * reported to the server, the user is reloaded and the sheet closed.
     */
    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        subscriptionPlan: SubscriptionPlan,
        name: String,
        email: String,
        userViewModel: UserViewModel,
        closeSheet: () -> Unit
    ) {
        // Passes null purchases so that buy takes the new-purchase branch, with an empty tag and
        // the type "android".
        buy(
            productDetails,
            null,
            activity,
            "",
            subscriptionPlan,
            name,
            email,
            "android",
            UserReloadAndCloseAction(
                userViewModel = userViewModel,
                closeParentSheet = closeSheet
            )
        )
    }

    // Closes the Play connection that billingClient holds when the ViewModel is discarded, and
    // sets initialized back to false to match.
    override fun onCleared() {
        billingClient.terminateBillingConnection()
        initialized = false
    }
}
