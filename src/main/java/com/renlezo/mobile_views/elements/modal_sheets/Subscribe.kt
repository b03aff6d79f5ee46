/*
 * Renders a subscription sign-up sheet with a Back/Cancel header, an explanation, email and name
 * fields, the chosen plan's price and terms, and a Subscribe button. Each field has a valid flag
 * that is updated on every keystroke and an error flag that is updated only when the keyboard's
 * Done action fires. The button is enabled and coloured only when both valid flags are true.
 * Pressing it first calls subscriptionViewModel.checkEligibility with the typed name and email.
 * Only that call's success callback starts billingViewModel.launchBillingFlow for the given
 * productDetails and plan. Messages go through renlezoSnackBarData, whose host state is shown by a
 * SnackbarHost layered over the form.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.renlezo.core.models.Account
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.getActivity
import com.renlezo.getColor
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.reuseable_elements.SnackBar
import com.renlezo.mobile_views.theme.robotoFontFamily
import com.renlezo.validateEmail

/**
 * The opt-in covers LocalSoftwareKeyboardController, which Compose UI marks as experimental. The
 * sheet owns no data of its own beyond the six remembered field states. Navigation, eligibility,
 * billing and messages are all delegated to the callbacks and view models passed in, so the caller
 * decides what closing and purchasing actually do.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Subscribe(windowSize:WindowWidthSizeClass, account: Account, closeSheet:()->Unit, closeParentSheet:()->Unit, screenWidth:Dp, renlezoSnackBarData:RenlezoSnackBarData, subscriptionViewModel:SubscriptionViewModel, userViewModel:UserViewModel, subscriptionPlan: SubscriptionPlan, productDetails: ProductDetails, billingViewModel:BillingViewModel){

    // These states use remember rather than rememberSaveable, so they survive recomposition but
    // start empty again if the composable leaves the composition. For each field, the Valid flag
    // drives the check icon and the button. The Error flag drives only the red border and label
    // colouring.
    var isNameError by remember{ mutableStateOf(false)  }
    // Set from isNotEmpty on every change, so any non-empty text counts as valid. For example, a
    // single space gives true.
    var isNameValid by remember{ mutableStateOf(false)  }
    var nameValue by remember{ mutableStateOf(TextFieldValue(""))  }
    // Changes only inside the Done action. Once set to true, the red border stays while the user
    // types a correct address, until Done is pressed again and validateEmail re-runs.
    var isEmailError by remember{ mutableStateOf(false)  }
    // Recomputed from validateEmail on every keystroke. This is the flag the Subscribe button
    // reads, so the button can enable without the user ever pressing Done.
    var isEmailValid by remember{ mutableStateOf(false)  }
    var emailValue by remember{ mutableStateOf(TextFieldValue(""))  }

    // The controller can be null when no software keyboard is available, which is why both Done
    // handlers call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // imePadding on the outer Box shrinks the available area by the keyboard's height. This keeps
    // the form and the snack bar host from being drawn underneath the on-screen keyboard.
    Box(modifier = Modifier.imePadding()) {

        // The column scrolls vertically, so on short screens or with the keyboard open, the
        // explanation, both fields, the plan terms and the button can still all be reached.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xff121619))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /* --------------------------- HEADER --------------------------- */

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 30.dp,
                        end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Back Button
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Back row and the Cancel row each take weight 1f in the header. They
                    // therefore split the width left over by the title equally, which keeps the
                    // title centred whatever the lengths of the side labels. Back calls
                    // closeSheet, while Cancel calls closeParentSheet, so the two header actions
                    // close different sheets.
                    Text(
                        text = "Back",
                        modifier = Modifier
                            .clickable {
                                closeSheet()
                            },
                        color = Color(0xffffffff),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily
                    )

                    // Fills the rest of the left slot after Back, keeping the label pinned to the
                    // start edge.
                    Spacer(modifier = Modifier.weight(1f))

                }   /* ----- Row (Start) ----- */

                /* --------------------------- TITLE --------------------------- */

                Text(
                    text = "Subscribe",
                    color = Color(0xffffffff),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )

                /* --------------------------- CANCEL --------------------------- */

                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Placed before the Cancel label so it absorbs the slot's free width and
                    // pushes Cancel to the end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "Cancel",
                        modifier = Modifier
                            .clickable {
                                // The same closeParentSheet callback is later handed to
                                // launchBillingFlow as its closeSheet argument, so Cancel and the
                                // billing flow share one way of dismissing.
                                closeParentSheet()
                            },
                        color = Color(0xffffffff),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily
                    )
                }  /* ----- Row (End) ----- */

            }  /* ----- Header Row ----- */

            /* ----------------------------------------------- PAGE DIVIDER ----------------------------------------------- */

            Divider(
                modifier = Modifier.padding(top = 13.dp),
                color = Color(0x26ffffff),
                thickness = 1.dp
            )

            /* ----------------------------------------------- PAGE MAIN CONTENT ----------------------------------------------- */

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = when (windowSize) {
                            // Side padding grows with the width class. It is 15dp per side on
                            // Compact, 87dp on Medium and 190dp on every other class. On an
                            // Expanded window, for example, the fields therefore lose 380dp of
                            // width in total.
                            WindowWidthSizeClass.Compact -> 15.dp
                            WindowWidthSizeClass.Medium -> 87.dp
                            else -> 190.dp
                        }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /* -------------------------------------- Text Explanation ------------------------------- */

                Text(
                    text = "${account.name} is a multi-platform streaming service. Create an account to access your subscription online through the ${account.name} website and apps. ",
                    modifier = Modifier
                        .padding(
                            vertical = 30.dp,

                            )
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xccffffff),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.16.sp
                )

                /* ------------------------------------- Email Input  ----------------------------------- */

                OutlinedTextField(
                    value = emailValue,
                    onValueChange = {
                        emailValue = it
                        isEmailValid = validateEmail(it.text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(text = "Email")
                    },
                    placeholder = {
                        Text(text = "Enter your email")
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Email,
                            contentDescription = null
                        )
                    },
                    keyboardOptions = KeyboardOptions(autoCorrect = false,
                        keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        isEmailError = !validateEmail(emailValue.text)
                    }),
                    singleLine = true,
                    isError = isEmailError,
                    trailingIcon = {
                        if(isEmailValid)
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null
                            )
                    }, colors = TextFieldDefaults.outlinedTextFieldColors(
                        unfocusedBorderColor = Color(0x99cccccc),
                        focusedBorderColor = Color(0xff007aff),
                        errorBorderColor = Color(0xffda1e28),
                        textColor = Color(0xffffffff),
                        leadingIconColor = Color(0xccffffff),
                        cursorColor = Color(0xff007aff),
                        errorCursorColor = Color(0xff007aff),
                        focusedLabelColor = Color(0x99cccccc),
                        errorLabelColor = Color(0x99cccccc),
                        unfocusedLabelColor = Color(0x99cccccc),
                        placeholderColor = Color(
                            0x66ffffff
                        ),
                        trailingIconColor = Color(
                            0xff42be65
                        )
                    )
                )


                /* ------------------------------------- Name Input  ----------------------------------- */

                OutlinedTextField(
                    value = nameValue,
                    onValueChange = {
                        nameValue = it
                        isNameValid = it.text.isNotEmpty()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(text = "Name")
                    },
                    placeholder = {
                        Text(text = "Enter your name")
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = null
                        )
                    },
                    keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        isNameError = nameValue.text.isEmpty()
                    }),
                    singleLine = true,
                    isError = isNameError,
                    trailingIcon = {
                        if(isNameValid)
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null
                            )
                    }, colors = TextFieldDefaults.outlinedTextFieldColors(
                        unfocusedBorderColor = Color(0x99cccccc),
                        focusedBorderColor = Color(0xff007aff),
                        errorBorderColor = Color(0xffda1e28),
                        textColor = Color(0xffffffff),
                        leadingIconColor = Color(0xccffffff),
                        cursorColor = Color(0xff007aff),
                        errorCursorColor = Color(0xff007aff),
                        focusedLabelColor = Color(0x99cccccc),
                        errorLabelColor = Color(0x99cccccc),
                        unfocusedLabelColor = Color(0x99cccccc),
                        placeholderColor = Color(
                            0x66ffffff
                        ),
                        trailingIconColor = Color(
                            0xff42be65
                        )
                    )
                )

                /* ------------------------------------- Plan Details  ----------------------------------- */

                Text(
                    text = subscriptionPlan.name,
                    modifier = Modifier
                        .padding(
                            top = 30.dp,
                            bottom = 10.dp
                        ),
                    color = Color(0xffffffff),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 1.sp
                )

                /* ------------------------------------- Plan Cost  ----------------------------------- */

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The price is shown through toString, so its format is whatever
                    // displayPrice's type produces. The same value is interpolated again into the
                    // terms paragraph below.
                    Text(
                        text = subscriptionPlan.displayPrice.toString(),
                        modifier = Modifier
                            .padding(bottom = 7.dp),
                        color = Color(0xdeffffff),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )

                    // The trial suffix is added only for a strictly positive day count, so zero or
                    // negative values show the bare price. With trialPeriodDays of 7, the row
                    // reads as the price text followed by " after 7 day trial".
                    if (subscriptionPlan.trialPeriodDays > 0)
                        Text(
                            text = " after ${subscriptionPlan.trialPeriodDays} day trial",
                            modifier = Modifier
                                .padding(bottom = 5.dp),
                            color = Color(0x99ffffff),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.54.sp
                        )
                }

                /* ----------------------------- Plan Text ----------------------------- */

                Text(
                    text = when (subscriptionPlan.trialPeriodDays > 0) {
                        // The branch is chosen by the same trialPeriodDays > 0 test as the price
                        // row, so the suffix and the trial wording always agree. With 7 days, the
                        // first sentence names a 7 day free trial and charging after it. Otherwise
                        // the no-trial wording is used. Either result then gets the shared renewal
                        // and cancellation text appended by the + after the when.
                        true -> "You are about to start your ${subscriptionPlan.trialPeriodDays} day free trial for ${account.name}. After your trial period, you will be charged ${subscriptionPlan.displayPrice} plus tax, if any, on a recurring basis to your Google account. If you cancel during the trial period, you will not be charged."
                        else -> "You are about to start your subscription for ${account.name}. You will be charged ${subscriptionPlan.displayPrice} plus tax, if any, on a recurring basic to your Google account."
                    } + " Your subscription automatically renews unless auto-renew is turned off at least 24 hours before the end of the current period. To cancel, visit the Subscriptions in your Google account and follow the instructions. By pressing \"Subscribe\" you agree to these recurring charges and accept the Terms of Service and Privacy Policy.",
                    color = Color(
                        0x99ffffff
                    )
                )

            }  /* ----- Main Column ----- */


            /*  /////////////////////////////////////////////  -------------------------------------------------------
                ///////////// ----------- PUSH CONTENT UP --------- /////////
                ///////////////////////////////////////////// ------------------------------------------------------- */

            Spacer(modifier = Modifier.weight(1f))

            /* ------------------------------------- Subscribe Button ---------------------------- */

            val context = LocalContext.current
            // The activity is looked up during composition and captured by the onClick lambda
            // below. The billing flow therefore receives the activity that was current when the
            // button was last composed.
            val activity = context.getActivity()

            // Purchasing is two-staged: checkEligibility runs first with the current name and
            // email text and the shared snack bar data, and launchBillingFlow runs only from its
            // success callback. The name and email are read again inside that callback, so they
            // reflect the field state at the moment success fires. The user view model and
            // closeParentSheet are forwarded so the billing side can act on the user and dismiss
            // the sheet itself.
            RenlezoButton(
                onClick = {
                    subscriptionViewModel.checkEligibility(
                        name = nameValue.text,
                        email = emailValue.text,
                        renlezoSnackBarData = renlezoSnackBarData,
                        success = {
                            billingViewModel.launchBillingFlow(
                                activity = activity,
                                productDetails = productDetails,
                                subscriptionPlan = subscriptionPlan,
                                name = nameValue.text,
                                email = emailValue.text,
                                userViewModel = userViewModel,
                                closeSheet = closeParentSheet
                            )
                        }
                    )
                },
                content = {
                    Row(
                        modifier = Modifier
                            .width(screenWidth)
                            .height(44.dp)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The label colour uses the same isNameValid && isEmailValid test as
                        // enabled and bgColor. As a result, the text, background and clickability
                        // all switch together as soon as both fields become valid.
                        Text(
                            text = "Subscribe",
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            color = when(isNameValid && isEmailValid){
                                // Full white is shown only when the button is enabled. Otherwise
                                // the label drops to the low-alpha white in the else branch to
                                // signal that it is disabled.
                                true ->  Color(0xffffffff)
                                else -> Color(
                                    0x40ffffff
                                )
                            },
                            letterSpacing = 1.15.sp,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily
                        )
                    }  /* ----- Row ----- */
                },
                bgColor = when(isNameValid && isEmailValid){
                    // When enabled, the background comes from the account's accentColor through
                    // getColor, so each account brands its own button. When disabled, it falls
                    // back to a faint translucent white regardless of the account.
                    true -> getColor(account.accentColor)
                    else -> Color(0x1fffffff)
                },
                borderColor = Color.Transparent,
                width = screenWidth,
                height = 48.dp,
                enabled = isNameValid && isEmailValid,
                shape = RectangleShape
            )

        }   /* ----- Primary Page Column ----- */

        // Declared after the Column inside the Box, so it draws on top of the form, anchored at
        // the bottom centre. It uses the same RenlezoSnackBarData instance that is passed to
        // checkEligibility.
        SnackbarHost(
            hostState = renlezoSnackBarData.snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) { data ->
            SnackBar(renlezoSnackBarData = renlezoSnackBarData, snackbarData = data)
        }
    }
}
