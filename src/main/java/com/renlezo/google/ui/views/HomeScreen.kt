/*
 * Composes the app's root. It gets the Hilt view models, collects their state flows into Compose
 * state and picks one page from the account, the user and the subscription. Two SheetViewModel
 * instances each drive one sheet: a bottom-sheet scaffold and a modal sheet laid over it, both
 * filled by SheetView with the same data. Pages and sheets change the sheets only through the four
 * local handlers, which hand this screen's scope and sheet states to the shared helpers. Three
 * LaunchedEffects start the loads, keyed so that the later two run again when the user or the plan
 * list changes.
 */
package com.renlezo.google.ui.views

import androidx.activity.ComponentActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renlezo.core.data.api.view_models.AccountViewModel
import com.renlezo.core.data.api.view_models.MarketingContentViewModel
import com.renlezo.core.data.api.view_models.SubscriberContentViewModel
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.PlatformStatusViewModel
import com.renlezo.core.view_models.StreamKeyViewModel
import com.renlezo.core.view_models.SubscriptionPlanViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.google.ui.views.marketing_views.MarketingHomePage
import com.renlezo.mobile_views.Alerts.EndedSubscription
import com.renlezo.mobile_views.Alerts.SuspendedSubscription
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.modal_sheets.SheetView
import com.renlezo.mobile_views.elements.modal_sheets.SheetViewModel
import com.renlezo.mobile_views.elements.modal_sheets.closeChildModalSheet
import com.renlezo.mobile_views.elements.modal_sheets.closeChildSheet
import com.renlezo.mobile_views.elements.modal_sheets.updateChildModalType
import com.renlezo.mobile_views.elements.modal_sheets.updateChildSheetType
import com.renlezo.mobile_views.elements.reuseable_elements.LoadingScreen
import com.renlezo.mobile_views.elements.reuseable_elements.SnackBar
import com.renlezo.mobile_views.subscriber_views.SubscriberHomePage

/**
 * The root screen: loads what every page needs, shows the marketing pages to a visitor, the
 * subscriber pages to a subscriber and an alert for an ended or suspended subscription, and hosts
 * the app's sheet (scaffold) and modal sheet with the snack bar above them.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun HomeScreen(
    context: ComponentActivity,
    width: WindowWidthSizeClass,
    screenHeight: Dp,
    screenWidth: Dp,
    billingViewModel: BillingViewModel
) {
    // hiltViewModel() returns the instance held by the current view model store owner, so
    // recomposition gets the same objects and their loaded state.
    val accountViewModel: AccountViewModel = hiltViewModel()
    val marketingContentViewModel: MarketingContentViewModel = hiltViewModel()
    val platformStatusViewModel: PlatformStatusViewModel = hiltViewModel()
    val userViewModel: UserViewModel = hiltViewModel()
    val deviceViewModel: DeviceViewModel = hiltViewModel()
    val subscriptionViewModel: SubscriptionViewModel = hiltViewModel()
    val subscriptionPlanViewModel: SubscriptionPlanViewModel = hiltViewModel()
    val contentViewModel: ContentViewModel = hiltViewModel()
    val streamKeyViewModel: StreamKeyViewModel = hiltViewModel()

    // Each collectAsState subscribes while HomeScreen is composed; a new value recomposes this
    // function and every page below that reads it.
    val account by accountViewModel.account.collectAsState()
    val marketingContent by marketingContentViewModel.marketingContent.collectAsState()
    val platformStatuses by platformStatusViewModel.platformStatuses.collectAsState()
    val user by userViewModel.user.collectAsState()
    val device by deviceViewModel.device.collectAsState()
    val subscription by subscriptionViewModel.subscription.collectAsState()
    val subscriptionPlans by subscriptionPlanViewModel.subscriptionPlans.collectAsState()
    val channels by contentViewModel.channels.collectAsState()
    val videos by contentViewModel.videos.collectAsState()
    // SubscriberContentViewModel reads the user token once, when it is made, so each user gets
    // their own.
    val subscriberContentViewModel: SubscriberContentViewModel = hiltViewModel(key = "subscriberContent${user.id}")
    // The keyed lookup means a change of user.id makes this collect from a different instance;
    // signing in as user 42, for example, switches to the one keyed "subscriberContent42".
    val subscriberContent by subscriberContentViewModel.subscriberContent.collectAsState()

    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // Passed to the pages and both sheets as a single MutableState, so a write by any of them is
    // seen by all.
    val backgroundStop = remember { mutableStateOf(false) }

    // Made directly, not through Hilt, and remembered, so it lasts only as long as this
    // composition.
    val sheetViewModel: SheetViewModel = remember { SheetViewModel() }
    val sheetType by sheetViewModel.type.collectAsState()
    // A second, separate model: its type chooses what the modal layout's SheetView shows,
    // independent of the scaffold's sheet.
    val modalSheetViewModel: SheetViewModel = remember { SheetViewModel() }
    val modalSheetType by modalSheetViewModel.type.collectAsState()
    // Starts collapsed, and with sheetPeekHeight 0 below, the scaffold's sheet is hidden until
    // something expands it.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )
    // skipHalfExpanded makes the modal sheet go from Hidden straight to Expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Built once around the scaffold's snackbarHostState, so messages shown through it appear in
    // the scaffold's SnackbarHost below. Its type and multiLine fields are mutable, and every
    // caller changes them on this one shared object.
    val renlezoSnackBarData = remember {
        RenlezoSnackBarData(false, SnackBarType.INFORMATION, scaffoldState.snackbarHostState)
    }

    // Keyed on Unit, these two loads run once when HomeScreen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        userViewModel.loadUser()
        subscriptionPlanViewModel.loadSubscriptionPlans()
    }
    // A sign-in or a sign-out changes the user, and with it the subscription and channels shown.
    LaunchedEffect(user.id) {
        subscriptionViewModel.getLatestSubscription()
        contentViewModel.getChannels()
    }
    // Billing matches the plans to its products, so it starts once the plans are in.
    LaunchedEffect(subscriptionPlans) {
        // The initialized check keeps a later change in the plan list from starting the billing
        // client a second time; an empty list waits for the next emission.
        if (subscriptionPlans.isNotEmpty() && !billingViewModel.initialized) {
            billingViewModel.initializeBillingClient(subscriptionPlans, subscriptionViewModel, renlezoSnackBarData)
        }
    }

    // The same handlers as the nested sheets', acting on this screen's sheet and modal sheet.
    fun updateSheetType(type: SheetTypes) = updateChildSheetType(scope, scaffoldState, sheetViewModel, type)
    // Each handler is passed as a function reference; the scaffold's SheetView gets closeSheet and
    // the modal's gets closeModalSheet, since they act on different sheet state.
    fun closeSheet() = closeChildSheet(scope, scaffoldState, sheetViewModel)
    fun updateModalType(type: SheetTypes) = scope.updateChildModalType(modalSheetViewModel, modalSheetState, type)
    fun closeModalSheet() = closeChildModalSheet(scope, modalSheetState, modalSheetViewModel)

    // The user's sign-out runs only through the callback handed to deviceViewModel.signOut.
    fun signOut() {
        deviceViewModel.signOut { userViewModel.signOutUser() }
    }

    BoxWithConstraints {
        // maxHeight in pixels converted to dp with the current density, for example 2400 px at
        // density 3 gives 800 dp; both SheetViews get it as parentHeight.
        val parentHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() }
        val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

        // The modal layout wraps the scaffold, so its sheet draws above both the page and the
        // scaffold's sheet.
        ModalBottomSheetLayout(
            sheetContent = {
                SheetView(
                    context, width, screenWidth, screenHeight, parentHeight, modalSheetType,
                    ::closeModalSheet, ::updateSheetType, ::updateModalType,
                    account, user, subscription, renlezoSnackBarData, deviceViewModel, device,
                    userViewModel, contentViewModel, billingViewModel, subscriptionPlanViewModel,
                    subscriptionViewModel, subscriberContent, backgroundStop
                )
            },
            sheetState = modalSheetState,
            sheetShape = shape
        ) {
            // SnackBar receives each SnackbarData together with renlezoSnackBarData, whose type
            // and multiLine the caller set before showing the message.
            BottomSheetScaffold(
                sheetContent = {
                    SheetView(
                        context, width, screenWidth, screenHeight, parentHeight, sheetType,
                        ::closeSheet, ::updateSheetType, ::updateModalType,
                        account, user, subscription, renlezoSnackBarData, deviceViewModel, device,
                        userViewModel, contentViewModel, billingViewModel, subscriptionPlanViewModel,
                        subscriptionViewModel, subscriberContent, backgroundStop
                    )
                },
                scaffoldState = scaffoldState,
                snackbarHost = { hostState ->
                    SnackbarHost(hostState) { data -> SnackBar(data, renlezoSnackBarData) }
                },
                sheetShape = shape,
                sheetPeekHeight = 0.dp
            ) {
                // Branches are tried from top to bottom: a missing account comes before
                // everything, and "ended" and "suspended" are reached only because the marketing
                // branch lets them through.
                when {
                    // Every page is drawn with the account, so nothing shows before it is in.
                    account.id == 0 -> LoadingScreen()
                    // A visitor (user.id 0), or a user whose status is any string other than the
                    // four listed, gets the marketing pages; "active" and "trialing" fall through
                    // to the subscriber branches.
                    user.id == 0 || subscription.status !in listOf("active", "trialing", "ended", "suspended") ->
                        MarketingHomePage(
                            width, screenWidth, screenHeight, account, marketingContent,
                            platformStatuses, ::updateSheetType, ::updateModalType,
                            billingViewModel, subscriptionViewModel, renlezoSnackBarData,
                            userViewModel, backgroundStop
                        )
                    subscription.status == "ended" -> EndedSubscription(width, ::signOut)
                    // The manage action hands the URI handler and the account's
                    // webClientManageSubscriptionUrlPrefix to deviceViewModel.addWeb.
                    subscription.status == "suspended" -> SuspendedSubscription(
                        width, account,
                        { deviceViewModel.addWeb(uriHandler, account.webClientManageSubscriptionUrlPrefix) },
                        ::signOut
                    )
                    // The subscriber pages read the content and the channels once, when first drawn.
                    subscriberContent.id == 0 || channels.isEmpty() -> LoadingScreen()
                    else -> SubscriberHomePage(
                        width, screenWidth, screenHeight, account, user, subscription,
                        platformStatuses, ::updateSheetType, ::updateModalType,
                        renlezoSnackBarData, deviceViewModel, userViewModel, contentViewModel,
                        channels, videos, streamKeyViewModel, subscriberContent, backgroundStop
                    )
                }
            }
        }
    }
}
