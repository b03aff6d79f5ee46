/*
 * Wraps a subscription purchase as a no-argument function, so it can be passed wherever a () ->
 * Unit callback is expected. When called, it reads the current activity and the current name and
 * email text. It then passes them, with the product, plan, user view model and close callback, to
 * the billing view model.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.android.billingclient.api.ProductDetails
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.billing.BillingViewModel
import kotlin.jvm.internal.Ref

internal class BuySubscriptionAction(
    private val billingViewModel: BillingViewModel,
    private val productDetails: ProductDetails?,
    private val activity: Ref.ObjectRef<Activity>,
    private val subscriptionPlan: SubscriptionPlan?,
    private val nameState: MutableState<TextFieldValue>,
    private val emailState: MutableState<TextFieldValue>,
    private val userViewModel: UserViewModel,
    private val closeParentSheet: () -> Unit
) : () -> Unit {
    /**
     * The productDetails and subscriptionPlan values must be non-null by the time this is called,
     * or the !! operators throw NullPointerException. The activity and text fields are read only
     * now, so changes made after construction are used.
     */
    override operator fun invoke() {
        // After the purchase completes, the user is reloaded and the sheet closed
        billingViewModel.launchBillingFlow(
            activity.element,
            productDetails!!,
            subscriptionPlan!!,
            nameState.value.text,
            emailState.value.text,
            userViewModel,
            closeParentSheet
        )
    }
}
