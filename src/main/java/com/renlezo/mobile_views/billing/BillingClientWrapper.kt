/*
 * Connects to Google Play Billing for subscriptions and exposes the owned purchases and product
 * details as StateFlows. startBillingConnection opens the connection and, on success, queries
 * owned subscriptions and the product details for the given plans, then stores the view model and
 * snackbar data. It reconnects by calling itself whenever the service disconnects.
 * setSubscriptionDetails must run before a billing flow is launched, because onPurchasesUpdated
 * acknowledges each new purchase and registers it through the view model with the stored name,
 * email, plan, type and callback.
 */
package com.renlezo.mobile_views.billing

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.view_models.SubscriptionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BillingClientWrapper(context: Context) : PurchasesUpdatedListener, ProductDetailsResponseListener {
    companion object {
        private const val TAG = "BillingClient"
    }

    /**
     * Both are set only after a successful billing setup, and onPurchasesUpdated reads them with
     * !!.
     */
    private var _renlezoSnackBarData: RenlezoSnackBarData? = null
    private var _subscriptionViewModel: SubscriptionViewModel? = null
    /**
     * Keyed by product id and replaced as a whole on each OK details response.
     */
    private val _productWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(mapOf())
    val productWithProductDetails: StateFlow<Map<String, ProductDetails>> = _productWithProductDetails.asStateFlow()
    private var _subscriptionPlan: SubscriptionPlan = SubscriptionPlan()
    private var _name: String = ""
    private var _email: String = ""
    private var _type: String = ""
    private var _success: () -> Unit = {}

    /**
     * These values are kept until overwritten, so every purchase in later updates reuses the last
     * details set here.
     */
    fun setSubscriptionDetails(
        subscriptionPlan: SubscriptionPlan,
        name: String,
        email: String,
        type: String,
        success: () -> Unit
    ) {
        _subscriptionPlan = subscriptionPlan
        _name = name
        _email = email
        _type = type
        _success = success
    }

    private val _purchases = MutableStateFlow<List<Purchase>>(listOf())
    val purchases: StateFlow<List<Purchase>> = _purchases.asStateFlow()

    /**
     * Becomes true once an acknowledgement succeeds for a purchase in PURCHASED state; nothing in
     * this class resets it to false.
     */
    private val _isNewPurchaseAcknowledged = MutableStateFlow(false)
    val isNewPurchaseAcknowledged: StateFlow<Boolean> = _isNewPurchaseAcknowledged.asStateFlow()

    /**
     * This wrapper is the purchase listener, so the results of launchBillingFlow arrive in
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    fun startBillingConnection(
        billingConnectionState: MutableLiveData<Boolean>,
        subscriptionPlans: List<SubscriptionPlan>,
        subscriptionViewModel: SubscriptionViewModel,
        renlezoSnackBarData: RenlezoSnackBarData,
    ) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A non-OK setup result leaves the flows and stored references unset, and no retry
                // follows.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                    queryProductDetails(subscriptionPlans)
                    // postValue hands the value to the main thread, so this works whichever thread
                    // runs the callback.
                    billingConnectionState.postValue(true)
                    _subscriptionViewModel = subscriptionViewModel
                    _renlezoSnackBarData = renlezoSnackBarData
                }
            }

            override fun onBillingServiceDisconnected() {
                // Each disconnect starts a new attempt with the same arguments, with no delay or
                // limit.
                startBillingConnection(billingConnectionState, subscriptionPlans, subscriptionViewModel, renlezoSnackBarData)
            }
        })
    }

    fun queryPurchases(){
        billingClient.isReady
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { billingResult, purchasesList ->
            if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                // An OK response replaces the list, with an empty result clearing it; a non-OK
                // response keeps the previous list.
                if (purchasesList.isNotEmpty()){
                    _purchases.value = purchasesList
                } else {
                    _purchases.value = listOf()
                }
            }
        }
    }

    fun queryProductDetails(subscriptionPlans: List<SubscriptionPlan>) {
        val params = QueryProductDetailsParams.newBuilder()
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        // One SUBS product is built per plan, so three plans give three products in a single
        // request, answered in onProductDetailsResponse.
        for (product in subscriptionPlans) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.googleProductId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }
        params.setProductList(productList)
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        if (responseCode == BillingClient.BillingResponseCode.OK){
            if (productDetailsList.isNullOrEmpty()) {
                _productWithProductDetails.value = mapOf()
            } else {
                // If two entries share a product id, the later one wins.
                _productWithProductDetails.value = productDetailsList.associateBy { it.productId }
            }
        }
    }


    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        billingClient.isReady
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Cancelled, failed or empty updates leave the purchases and view model untouched.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases?.isNotEmpty() == true) {
            _purchases.value = purchases
            // Sent as the user agent in the form "<manufacturer> <model> Android <release>".
            val buildInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
            for (purchase in purchases) {
                acknowledgePurchases(purchase)
                // subscribe runs once for every purchase in the update, each time with the same
                // stored details; orderId!! throws for a purchase without an order id.
                _subscriptionViewModel!!.subscribe(
                    name = _name,
                    email = _email,
                    subscriptionPlan = _subscriptionPlan,
                    type = _type,
                    orderId = purchase.orderId!!,
                    packageName = purchase.packageName,
                    purchaseToken = purchase.purchaseToken,
                    userAgent = buildInfo,
                    renlezoSnackBarData = _renlezoSnackBarData!!,
                ){
                    _success()
                }
            }
        } else {
            billingResult.responseCode
        }
    }

    /**
     * Purchases that are already acknowledged send no request; pending purchases are acknowledged
     * but do not set the flag, because the callback also checks for PURCHASED state.
     */
    private fun acknowledgePurchases(purchase: Purchase?) = purchase?.let {
        if (!it.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(it.purchaseToken)
            billingClient.acknowledgePurchase(params.build()) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK  &&
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                    ) {
                    _isNewPurchaseAcknowledged.value = true
                }
            }
        }
    }

    /**
     * Closes the connection opened by startBillingConnection.
     */
    fun terminateBillingConnection() {
        billingClient.endConnection()
    }

}
