/*
 * Keeps the user's current Subscription as a StateFlow and sends fetch, eligibility, purchase and
 * restore requests through SubscriptionRepo, each in a coroutine on viewModelScope. Besides the
 * subscription value, the methods share the "user_token" entry in the app's private shared
 * preferences. subscribe and restore write the token returned by the server there, and
 * getLatestSubscription reads it back for its request. HTTP failures in checkEligibility,
 * subscribe and restore are shown through the caller's RenlezoSnackBarData, and I/O failures are
 * swallowed.
 */
package com.renlezo.core.view_models

import android.app.Application
import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.parseResponseError
import com.renlezo.core.repository.SubscriptionRepo
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    application: Application,
    private val subscriptionRepo: SubscriptionRepo,

    ) : AndroidViewModel(application) {
    /**
     * The application context is used so the view model does not hold a reference to an Activity.
     */
    private val context = getApplication<Application>().applicationContext

    /**
     * Holds a default Subscription until a fetch or subscribe replaces it; restore instead changes
     * the device field of whatever object is held here.
     */
    private val _subscription = MutableStateFlow(
        Subscription()
    )
    val subscription: StateFlow<Subscription> get() = _subscription

    fun getLatestSubscription() {
        val sharedPref =
            Contexts.getApplication(context).getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        // The token is read before the coroutine launches, so the request uses the value stored at
        // call time, or "" when none is saved.
        val currentToken = sharedPref.getString("user_token", "")
        viewModelScope.launch {
            try {
                val latestSubscription = subscriptionRepo.getLatestSubscription(userToken = currentToken!!)
                _subscription.value = latestSubscription


            } catch (e: HttpException) {
                // The current subscription is kept when the request fails
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }

        }
    }

    /**
     * The repository's eligibility check is called. On success the snack bar data is set to a
     * multi-line success and success runs, but no message is shown here. On an HTTP error a
     * message is shown that joins a heading and the parsed server error with "%%".
     */
    fun checkEligibility(
        name: String,
        email: String,
        renlezoSnackBarData: RenlezoSnackBarData,
        success: () -> Unit,
    ) {


        viewModelScope.launch {
            try {


                subscriptionRepo.checkEligibility(name, email)
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.SUCCESS


                success()
            } catch (e: HttpException) {
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.ERROR
                renlezoSnackBarData.snackbarHostState.showSnackbar("Error Activating%%${e.parseResponseError()}")
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }

        }
    }

    /**
     * The purchase details are sent to the server, and the subscription is replaced with the one
     * it returns. The user token from that response's device is then saved for later
     * getLatestSubscription calls.
     */
    fun subscribe(
        name: String,
        email: String,
        subscriptionPlan: SubscriptionPlan,
        type: String,
        orderId: String,
        packageName: String,
        purchaseToken: String,
        userAgent: String,
        renlezoSnackBarData: RenlezoSnackBarData,
        success: () -> Unit,
    ) {
        val sharedPref =
            Contexts.getApplication(context).getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        // The editor is created up front and committed inside the coroutine only after the request
        // succeeds.
        val sharedPreferencesEdit = sharedPref.edit()

        viewModelScope.launch {
            try {
                val latestSubscription = subscriptionRepo.subscribe(
                    name = name,
                    email = email,
                    subscriptionPlan = subscriptionPlan,
                    type = type,
                    orderId = orderId,
                    packageName = packageName,
                    purchaseToken = purchaseToken,
                    userAgent = userAgent
                )
                _subscription.value = latestSubscription
                // If the response has no device, null is put, which for SharedPreferences removes
                // the "user_token" key.
                sharedPreferencesEdit.putString("user_token", _subscription.value.device?.userToken)
                // commit writes synchronously, so the token is stored before success runs.
                sharedPreferencesEdit.commit()
                success()
            } catch (e: HttpException) {
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.ERROR
                renlezoSnackBarData.snackbarHostState.showSnackbar(
                    "Error Activating%%${e.parseResponseError()}",
                    "",
                    SnackbarDuration.Short
                )
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }

        }
    }

    /**
     * A purchase is restored by its order id. Only the device of the held subscription is
     * replaced, on the same object, so the StateFlow keeps its current value reference rather than
     * emitting a new one. The returned token is saved as in subscribe.
     */
    fun restore(
        type: String,
        orderId: String,
        userAgent: String,
        renlezoSnackBarData: RenlezoSnackBarData,
        success: () -> Unit,
    ) {
        val sharedPref =
            Contexts.getApplication(context).getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val sharedPreferencesEdit = sharedPref.edit()

        viewModelScope.launch {
            try {
                _subscription.value.device = subscriptionRepo.restore(
                    type = type,
                    orderId = orderId,
                    userAgent = userAgent
                )

                sharedPreferencesEdit.putString("user_token", _subscription.value.device?.userToken)
                sharedPreferencesEdit.commit()
                success()
            } catch (e: HttpException) {
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.ERROR
                // Indefinite keeps this error on screen until it is dismissed, unlike the Short
                // duration used by subscribe.
                renlezoSnackBarData.snackbarHostState.showSnackbar(
                    "Error Restoring%%${e.parseResponseError()}",
                    "",
                    SnackbarDuration.Indefinite
                )
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
