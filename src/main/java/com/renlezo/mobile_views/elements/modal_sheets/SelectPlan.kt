/*
 * Shows a subscription picker. Store products from the billing view model are paired with the
 * server's subscription plans and listed as selectable cards, and the chosen pair is handed to a
 * Subscribe sheet that slides up from the bottom. The picker renders only when the billing
 * connection has not reported false and at least one product has a matching plan. Selection is
 * held in one remembered pair plus one Boolean state per card. selectPlanButton clears every
 * card's state before setting the tapped one, so one card stays highlighted. Side links send a
 * support email, switch the caller to the sign-in sheet or restore a purchase by order id, and
 * results show in the shared snackbar host.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.ProductDetails
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.models.SubscriptionPlan
import com.renlezo.core.view_models.SubscriptionPlanViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.reuseable_elements.SnackBar
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wraps the picker in a Box so the snackbar host, drawn last, floats over the content at the
 * bottom centre. Plans, products and connection state are read as Compose state during
 * composition, so new emissions recompose the screen and rebuild the plan list. closeSheet
 * dismisses the whole picker, while the inner Subscribe sheet is opened and collapsed through the
 * scaffold state created below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectPlan(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    account: Account,
    closeSheet: () -> Unit,
    billingViewModel: BillingViewModel,
    subscriptionPlanViewModel: SubscriptionPlanViewModel,
    renlezoSnackBarData: RenlezoSnackBarData,
    subscriptionViewModel: SubscriptionViewModel,
    userViewModel: UserViewModel,
    updateSheetType: (SheetTypes) -> Unit,
) {
    Box(Modifier, Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFF121619)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The context is captured here during composition because onAccountClick later runs
            // inside a click lambda, where LocalContext cannot be read.
            val localContext = LocalContext.current
            val subscriptionPlans =
                subscriptionPlanViewModel.subscriptionPlans.collectAsState().value
            // observeAsState yields null until the LiveData holds a value, so the check below
            // treats an unknown state like a ready one. Only an explicit false hides the picker.
            val clientReady =
                billingViewModel.billingConnectionState.observeAsState()
            // This is the value read in this composition, and the Restore Purchase click passes
            // this captured string rather than a fresh read.
            val orderId = billingViewModel.orderId

            // When the connection state is false, only the snackbar host below stays on screen.
            if (clientReady.value != false) {
                // This list starts empty on every recomposition and is refilled by the card loop.
                // The card click lambdas read this var when tapped, after the loop has appended
                // every card's state, so the list they clear covers all cards.
                var buttonsActive = listOf<MutableState<Boolean>>()
                // The sheet starts collapsed, and with a peek height of zero the Subscribe sheet
                // is fully hidden until the Subscribe button expands it.
                val sheetState = rememberBottomSheetState(
                    initialValue = BottomSheetValue.Collapsed,
                )
                val scaffoldState = rememberBottomSheetScaffoldState(
                    bottomSheetState = sheetState,
                )
                // One scope serves expanding and collapsing the child sheet and showing the
                // restore error snackbar. It is cancelled when this composable leaves composition.
                val coroutineScope = rememberCoroutineScope()
                // Products start as an empty map until the flow emits, so the first frames give an
                // empty list. The picker stays blank until products and matching plans are both
                // present.
                val plansAndProducts = matchSubPlans(
                    plans = subscriptionPlans,
                    products = billingViewModel.productsForSaleFlows.collectAsState(initial = mapOf()).value
                )
                if (plansAndProducts.isNotEmpty()) {
                    // The pair is typed Pair<Any, Any> and cast back below. It is remembered
                    // without keys, so the first pair is chosen only when this block first enters
                    // composition. Later taps replace it through the onSelect callback.
                    var selectedPlan by remember {
                        mutableStateOf(
                            Pair<Any, Any>(
                                plansAndProducts.first().first, plansAndProducts.first().second
                            )
                        )
                    }
                    // The cast holds because only pairs taken from plansAndProducts are ever
                    // stored in selectedPlan.
                    val selectedProduct = selectedPlan.second as Map.Entry<String, ProductDetails>
                    val sheetPeekHeight = 0.dp
                    // The sheet content is the Subscribe flow for the currently selected plan. Its
                    // closeSheet collapses only this inner sheet, while closeParentSheet dismisses
                    // the whole picker.
                    BottomSheetScaffold(
                        sheetContent = {
                            Subscribe(
                                windowSize = windowSize,
                                account = account,
                                closeSheet = { closeChildSheet(coroutineScope, scaffoldState) },
                                closeParentSheet = { closeSheet() },
                                screenWidth = screenWidth,
                                renlezoSnackBarData = renlezoSnackBarData,
                                subscriptionViewModel = subscriptionViewModel,
                                userViewModel = userViewModel,
                                subscriptionPlan = selectedPlan.first as SubscriptionPlan,
                                productDetails = selectedProduct.value,
                                billingViewModel = billingViewModel
                            )
                        },
                        scaffoldState = scaffoldState,
                        sheetShape = RoundedCornerShape(
                            topStart = 12.dp, topEnd = 12.dp
                        ),
                        sheetPeekHeight = sheetPeekHeight
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color(0xFF121619)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The two weighted side rows get equal widths, which keeps the
                            // Subscriptions title centred regardless of how wide the Cancel text
                            // is.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(66.dp)
                                    .padding(
                                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp
                                        else 25.dp,
                                        top = 30.dp,
                                        end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp
                                        else 25.dp
                                    ),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top) {
                                Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ) {
                                    // Cancel closes the entire picker, not only the Subscribe
                                    // sheet.
                                    Text(
                                        text = "Cancel",
                                        modifier = Modifier.clickable {
                                            closeSheet()
                                        },
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = robotoFontFamily
                                    )
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                                Text(
                                    text = "Subscriptions",
                                    color = Color.White,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = robotoFontFamily,
                                    letterSpacing = 0.25.sp
                                )
                                Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ) {
                                    Spacer(modifier = Modifier.weight(1f))
                                }
                            }
                            Divider(
                                modifier = Modifier
                                    .padding(top = 13.dp)
                                    ,
                                color = Color(0x26FFFFFF),
                                thickness = 1.dp
                            )
                            // Side padding scales with the window: 15dp on Compact, 18.6% of
                            // screenWidth per side on Expanded, and 11% otherwise. For example, a
                            // Medium window 800dp wide gets 88dp on each side.
                            Column(modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(
                                    start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp
                                    else if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.186f
                                    else screenWidth * 0.11f,
                                    end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp
                                    else if (windowSize == WindowWidthSizeClass.Expanded) screenWidth * 0.186f
                                    else screenWidth * 0.11f
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,) {

                                // Medium windows give this heading 54dp of top padding; other
                                // sizes give it 20dp.
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ) {
                                    Text(
                                        text = "Choose your subscription plan:",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(
                                                top = if (windowSize == WindowWidthSizeClass.Medium) 54.dp else 20.dp,
                                                bottom = 15.dp
                                            ),
                                        color = Color(0xDEFFFFFF),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 0.15.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }

                                // One card is drawn per matched pair, in plan order. The first
                                // pair starts highlighted, which matches the initial selectedPlan.
                                plansAndProducts.forEach { plan ->
                                    val active = remember { mutableStateOf((plan == plansAndProducts.first())) }
                                    // Appending creates a new list and reassigns the captured var,
                                    // so the click lambdas see the complete list once composition
                                    // finishes.
                                    buttonsActive = buttonsActive + active
                                    PlanSelectButton(
                                        plan.first,
                                        plan.second.value,
                                        active,
                                        onClick = {
                                            selectPlanButton(buttonsActive, plan, active, selectedPlan){
                                                // Assigning the delegated state triggers
                                                // recomposition, which updates the description text
                                                // and the plan passed to Subscribe.
                                                selectedPlan = it
                                            }
                                        }
                                    )
                                }

                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ) {
                                    Text(
                                        text = "PLANS AUTOMATICALLY RENEW",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 5.dp, bottom = 10.dp),
                                        color = Color(0xDEFFFFFF),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 1.15.sp,
                                        textAlign = TextAlign.Center
                                    )
                                }

                                // The paragraph uses the selected plan's name, so its text changes
                                // as cards are tapped.
                                Text(
                                    text = "With a ${(selectedPlan.first as SubscriptionPlan).name} subscription to ${account.name} you will have complete access to the entire library of ${account.channelsTerm} through this app for the duration of your subscription. You will also be able to access your subscription through the website at ${account.activeDomain} and the family of apps listed there.",
                                    color = Color(0x99FFFFFF),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = robotoFontFamily,
                                    letterSpacing = 0.16.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 21.sp
                                )



                                Row(modifier = Modifier
                                    .padding(top = 20.dp)
                                    .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top ) {
                                    Row(
                                        modifier = Modifier.clickable {
                                            // Opens a chooser of email apps, addressed to the
                                            // account's support address.
                                            onAccountClick(account, localContext)
                                        },
                                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                        Icon(
                                            painter = painterResource(R.drawable.contact_support),
                                            contentDescription = "",
                                            modifier = Modifier.align(Alignment.CenterVertically),
                                            tint = Color.White
                                        )

                                        Text(
                                            text = "CONTACT TECHNICAL SUPPORT",
                                            modifier = Modifier
                                                .padding(start = 8.dp)
                                                .align(Alignment.CenterVertically),
                                            color = Color.White,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = robotoFontFamily,
                                            letterSpacing = 1.15.sp,
                                        )
                                    }
                                }
                            }

                            // Inside the full-height column, this weight pushes the Subscribe
                            // button and the sign-in links to the bottom, below the scrolling plan
                            // list.
                            Spacer(modifier = Modifier.weight(1f))

                            Row(modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top ) {
                                // The button width tracks the side padding. Compact uses
                                // screenWidth minus the two 15dp margins. Medium uses 77.5%, close
                                // to the 78% left by 11% margins. Other sizes use 63%, close to
                                // the 62.8% left by 18.6% margins. For example, an 800dp Medium
                                // window gives 620dp.
                                RenlezoButton(
                                    onClick = {
                                        coroutineScope.launch {
                                            // expand is a suspend call, so it runs in the
                                            // remembered scope instead of directly in the click
                                            // handler.
                                            scaffoldState.bottomSheetState.expand()
                                        }
                                    },
                                    content = {
                                        Row(
                                            modifier = Modifier.fillMaxSize(),
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                text = "Subscribe",
                                                color = Color.White,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = robotoFontFamily,
                                                letterSpacing = 1.15.sp
                                            )
                                        }
                                    },
                                    bgColor = getColor(account.accentColor),
                                    borderColor = getColor(account.accentColor),
                                    width = if (windowSize == WindowWidthSizeClass.Compact) screenWidth - 30.dp else if (windowSize == WindowWidthSizeClass.Medium) screenWidth * 0.775f else screenWidth * 0.63f,
                                    height = 44.dp,
                                    enabled = true,
                                    shape = RoundedCornerShape(3.dp)
                                )
                            }


                            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top ) {
                                Row(modifier = Modifier
                                    .padding(top = 20.dp, bottom = 25.dp)
                                    .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top ) {
                                    Text(
                                        text ="Have an account?",
                                        modifier = Modifier
                                            .padding(end = 4.dp),
                                        color = Color(0x99FFFFFF),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 0.25.sp

                                    )

                                    Text(
                                        text ="Sign In",
                                        modifier = Modifier
                                            .clickable {
                                                // The switch is handed to the caller, which decides
                                                // what replaces this sheet.
                                                updateSheetType(SheetTypes.SignIn)
                                            }
                                            .padding(end = 4.dp),
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 0.25.sp
                                    )

                                    Text(
                                        text ="|",
                                        modifier = Modifier
                                            .padding(end = 4.dp),
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 0.25.sp,
                                    )

                                    Text(
                                        text ="Restore Purchase",
                                        modifier = Modifier.
                                        clickable {
                                            // Passes the order id read at composition. An empty
                                            // string leads to the error snackbar instead of a
                                            // restore call.
                                            restorePurchase(
                                                orderId,
                                                subscriptionViewModel,
                                                renlezoSnackBarData,
                                                coroutineScope,
                                                userViewModel
                                            )
                                        }
                                        ,
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = robotoFontFamily,
                                        letterSpacing = 0.25.sp,


                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Drawn after the column, so snackbars appear above the picker content. The custom
        // SnackBar receives the same data object whose type and multiLine fields restorePurchase
        // sets.
        SnackbarHost(
            hostState = renlezoSnackBarData.snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { snackbarData -> SnackBar(snackbarData = snackbarData, renlezoSnackBarData = renlezoSnackBarData) }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
private fun openChildSheet(
    coroutineScope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
){
    coroutineScope.launch {
        scaffoldState.bottomSheetState.expand()
    }
}

// Turns off every plan button, turns on the tapped one and reports the tapped plan and product
private fun selectPlanButton(
    buttonsActive: List<MutableState<Boolean>>,
    plan: Pair<SubscriptionPlan, Map.Entry<String, ProductDetails>>,
    active: MutableState<Boolean>,
    selectedPlan: Pair<Any, Any>,
    onSelect: (Pair<Any, Any>) -> Unit
) {
    // Clearing every card first, including the tapped one, and then setting the tapped one leaves
    // a single active card even when it was already active.
    buttonsActive.forEach { it.value = false }
    active.value = true
    // The typed plan pair is passed where Pair<Any, Any> is expected, which Pair's covariant type
    // parameters allow.
    onSelect(plan)
}

// Restores the purchase with this order id; without one, the user is told there is nothing to restore
internal fun restorePurchase(
    orderId: String,
    subscriptionViewModel: SubscriptionViewModel,
    renlezoSnackBarData: RenlezoSnackBarData,
    coroutineScope: CoroutineScope,
    userViewModel: UserViewModel
) {
    // Built from the platform's Build fields: manufacturer, model, the word Android and the
    // release string, separated by spaces. The result is sent along with the restore request.
    val deviceAndOSVersion = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
    if (orderId != "") {
        // The trailing lambda given to restore calls loadUser to refresh the user data. The
        // "android" string and the device description go with the order id.
        subscriptionViewModel.restore("android", orderId, deviceAndOSVersion, renlezoSnackBarData) {
            userViewModel.loadUser()
        }
    } else {
        // showSnackbar is a suspend function, so it is launched in the given coroutine scope
        // instead of being called directly.
        coroutineScope.launch {
            // The type and multiLine fields are set on the shared data object before the message
            // is shown, so the snackbar lambda reads them for this message.
            renlezoSnackBarData.multiLine = true
            renlezoSnackBarData.type = SnackBarType.ERROR
            renlezoSnackBarData.snackbarHostState.showSnackbar(
                "Error Restoring Subscription%%You do not have an active subscription. Please Subscribe",
                "",
                SnackbarDuration.Short
            )
        }
    }
}

// Opens an email app addressed to the account's technical support
private fun onAccountClick(account: Account, context: Context) {
    // ACTION_SEND with the message/rfc822 MIME type limits the chooser to apps that accept that
    // type. EXTRA_EMAIL takes an array of recipients, here holding one address.
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(account.technicalSupportEmail))
    intent.type = "message/rfc822"
    // startActivity needs the Context captured during composition; the chooser title is shown
    // above the list of apps.
    context.startActivity(Intent.createChooser(intent, "Choose an Email client : "))
}

@OptIn(ExperimentalMaterialApi::class)
private fun closeChildSheet(
    coroutineScope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState
){
    // collapse is a suspend call, so it is launched. With a zero peek height, the collapsed sheet
    // is hidden entirely.
    coroutineScope.launch {
        scaffoldState.bottomSheetState.collapse()
    }
}


// Pairs each store product with the first plan sharing its product id, ordered by plan order.
fun matchSubPlans(
    plans: List<SubscriptionPlan>,
    products: Map<String, ProductDetails>
) :List<Pair<SubscriptionPlan, Map.Entry<String, ProductDetails>>>{
    // Each product adds one pair by building a new list, so the result holds one entry per map
    // entry.
    var plansAndProducts : List<Pair<SubscriptionPlan, Map.Entry<String, ProductDetails>>> = emptyList()
    for (product in products) {
        // Each product needs a plan whose googleProductId equals its productId, or first() throws
        // NoSuchElementException. If several plans share that id, only the earliest in plans is
        // used. Plans with no product are left out.
        plansAndProducts = plansAndProducts.plus(
            Pair(plans.filter{it.googleProductId == product.value.productId}.first(), product)
        )
    }
    // Sorting by plan order fixes the card order regardless of map iteration. For example,
    // products whose plans have order 2 and then 1 come out with the order-1 pair first. sortedBy
    // is stable, so equal orders keep their product order.
    plansAndProducts = plansAndProducts.sortedBy{it.first.order}
    return plansAndProducts
}

@Composable
fun PlanSelectButton(
    subscriptionPlan: SubscriptionPlan,
    productDetails: ProductDetails,
    active: MutableState<Boolean>,
    onClick: () -> Unit
) {
    // Modifiers apply in order. The click and the 90dp height cover the whole slot, and the bottom
    // padding then leaves 15dp as the gap to the next card. The border and background are drawn
    // only in the remaining 75dp.
    var modifier =  Modifier
        .clickable {
            onClick()
        }
        .clip(RoundedCornerShape(10.dp))
        .height(90.dp)
        .fillMaxWidth()
        .padding(bottom = 15.dp)
        .border(
            1.dp,
            Color(0x1AFFFFFF),
            RoundedCornerShape(10.dp))

    // The active card gets a two-colour linear gradient, while inactive cards get a transparent
    // background, so only their border shows.
    modifier =  if (active.value) modifier.background(Brush.linearGradient(listOf(
        Color(
            0xFF004FC8
        ), Color(0xFF009FF8)))) else modifier.background(Color.Transparent)


    Box(modifier, Alignment.TopStart) {
        Row(modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Active cards show a filled check icon, and inactive ones show an empty 20dp ring of
            // the same size, so the text does not shift when the selection changes.
            if (active.value){
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            } else {
                Box(modifier = Modifier.size(20.dp).border(2.dp, Color(0x1AF2F5F7), CircleShape).clip(CircleShape).background(Color.Transparent))
            }
            Column(modifier = Modifier.padding(start = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = productDetails.title,
                    modifier = Modifier
                        .padding(bottom = 5.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 1.sp
                )
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The price shown is displayPrice passed through toString, so the text is
                    // whatever that value formats to.
                    Text(
                        text = subscriptionPlan.displayPrice.toString(),
                        modifier = Modifier
                            .padding(bottom = 7.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp
                    )
                    // A trial suffix appears only for a positive day count; for example, 7 shows "
                    // after 7 day trial" after the price.
                    if (subscriptionPlan.trialPeriodDays > 0) {
                        Text(
                            text = " after ${subscriptionPlan.trialPeriodDays} day trial",
                            modifier = Modifier.padding(bottom = 5.dp),
                            color = Color(0xDEFFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.54.sp
                        )
                    }

                }
            }
        }
        // The discount badge sits in the card's top end corner and is rounded on the top end and
        // bottom start to fit the card's corner.
        if (subscriptionPlan.discount != null) {
            Box(modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopEnd), Alignment.TopStart) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .width(80.dp)
                        .height(25.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 10.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 10.dp
                            )
                        )
                        .background(
                            color = Color(
                                if (active.value) {
                                    // The badge colour switches with the card's active state.
                                    0xFF0072E6
                                } else {
                                    0xFFC32E2E
                                }
                            )
                        ),
                    horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
                ) {
                    // Shows "Save" followed by the discount value and a percent sign; for example,
                    // a discount of 20 gives "Save 20%".
                    Text(
                        text = "Save ${subscriptionPlan.discount!!}%",
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.5.sp
                    )
                }
            }
        }
    }
}
