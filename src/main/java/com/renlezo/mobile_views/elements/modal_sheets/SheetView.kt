/*
 * Chooses and lays out the body of a modal sheet from a SheetTypes value. SheetView receives the
 * screen metrics, three callbacks and a set of nullable account, user and view-model arguments. A
 * when over sheetType sends each case to its own composable, along with the data that case
 * carries. Each branch asserts with !! the nullable arguments it needs, so the caller must set
 * those for the chosen case or composition throws a NullPointerException. closeSheet,
 * updateSheetType and updateModalType are passed down unchanged as callbacks, and each branch
 * decides which of them its composable receives.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.Device
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.SubscriptionPlanViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.modal_sheets.sign_in.Disclaimer

/**
 * Every argument except the screen metrics, callbacks, sheetType and subscriberContent defaults to
 * null, so one signature can serve every case. Which of those arguments must be set depends on the
 * branch taken below. stop is passed on unchanged to the VideoDetails, ChannelDetails, VideoList
 * and Search branches.
 */
@ExperimentalAnimationApi
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetView(
    lifecycleOwner: LifecycleOwner,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    sheetHeight: Dp,
    sheetType: SheetTypes,
    closeSheet: () -> Unit,
    updateSheetType: (SheetTypes) -> Unit,
    updateModalType: (SheetTypes) -> Unit,
    account: Account? = null,
    user: User? = null,
    subscription: Subscription? = null,
    renlezoSnackBarData: RenlezoSnackBarData? = null,
    deviceViewModel: DeviceViewModel? = null,
    device: Device? = null,
    userViewModel: UserViewModel? = null,
    contentViewModel: ContentViewModel? = null,
    billingViewModel: BillingViewModel? = null,
    subscriptionPlanViewModel: SubscriptionPlanViewModel? = null,
    subscriptionViewModel: SubscriptionViewModel? = null,
    subscriberContent: SubscriberContent,
    stop: MutableState<Boolean>? = null
) {
    // An empty sheet closes itself
    if (sheetType == SheetTypes.EmptySheet) closeSheet()
    // The outer Box holds the when, so every branch composes under one parent, including cases
    // that draw nothing.
    Box {
        // Smart casts let each branch read the fields of its own SheetTypes case, such as video or
        // channel. Any case not listed falls to else and composes nothing inside the outer Box.
        // For example, Faqs reads only windowSize and closeSheet, so a caller can leave every
        // nullable argument null for it.
        when (sheetType) {
            is SheetTypes.VideoDetails -> {
                // Full-height sheets fix their height with requiredHeight, which ignores the
                // parent's constraints. With sheetHeight 600.dp inside a parent limited to 500.dp,
                // the box still measures 600.dp and is centred over the space it has.
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()) {
                    // The video, channel, moreVideos and showChannelSectionInPopup values come
                    // from the case. account, contentViewModel, user and stop are each asserted
                    // non-null, and a null in any of them throws before VideoDetails is called.
                    VideoDetails(
                        lifecycleOwner,
                        windowSize,
                        screenWidth,
                        screenHeight,
                        closeSheet = closeSheet,
                        account = account!!,
                        video = sheetType.video,
                        channel = sheetType.channel,
                        moreVideos = sheetType.moreVideos,
                        updateSheetType = updateSheetType,
                        contentViewModel = contentViewModel!!,
                        user = user!!,
                        showChannelSectionInPopup = sheetType.showChannelSectionInPopup,
                        subscriberContent = subscriberContent,
                        stop = stop!!
                    )
                }
            }

            is SheetTypes.ChannelDetails -> {
                // Same fixed-height wrapper as the VideoDetails branch.
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Unlike VideoDetails, ChannelDetails receives no updateSheetType, so
                    // closeSheet is the only callback handed to it.
                    ChannelDetails(
                        lifecycleOwner = lifecycleOwner,
                        windowSize = windowSize,
                        screenWidth = screenWidth,
                        screenHeight = screenHeight,
                        account = account!!,
                        user = user!!,
                        channel = sheetType.channel,
                        closeSheet = closeSheet,
                        contentViewModel = contentViewModel!!,
                        subscriberContent = subscriberContent,
                        stop = stop!!
                    )
                }
            }

            is SheetTypes.MoreTextModal -> {
                // Text, resource and popup cases set no height, so the box wraps its content
                // within whatever the parent allows.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()) {
                    // Only the screen metrics, closeSheet and the case's title, subtitle and body
                    // are used, and title is passed as headline. No nullable argument is read, so
                    // this case works with all of them left null.
                    MoreTextModal(
                        windowSize,
                        screenWidth,
                        closeSheet = closeSheet,
                        headline = sheetType.title,
                        subtitle = sheetType.subtitle,
                        body = sheetType.body
                    )
                }
            }
            is SheetTypes.ResourcesModal -> {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // ResourceModal takes only the case's resources and no callbacks, so none of
                    // this function's other arguments reach it.
                    ResourceModal(resources = sheetType.resources)
                }
            }
            is SheetTypes.VideoPopup -> {
                // Sized by its content, like the text modals.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // VideoPopup gets both updateModalType and updateSheetType but not closeSheet.
                    // account and contentViewModel must be non-null, and showChannelSection comes
                    // from the case.
                    VideoPopup(
                        account = account!!,
                        video = sheetType.video,
                        channel = sheetType.channel,
                        updateModalType = updateModalType,
                        updateSheetType = updateSheetType,
                        contentViewModel = contentViewModel!!,
                        showChannelSection = sheetType.showChannelSection,
                    )
                }
            }

            is SheetTypes.ChannelPopup -> {
                // Content-sized like VideoPopup, but this popup also receives closeSheet alongside
                // both update callbacks.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // channelIsClickable comes from the sheet type, so each caller decides whether
                    // the channel can be opened.
                    ChannelPopup(
                        account = account!!,
                        channel = sheetType.channel,
                        updateModalType = updateModalType,
                        updateSheetType = updateSheetType,
                        closeSheet = closeSheet,
                        contentViewModel = contentViewModel!!,
                        channelIsClickable = sheetType.channelIsClickable
                    )
                }
            }
            is SheetTypes.SignIn -> {
                // Sign-in uses the fixed sheet height and also receives updateSheetType.
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Needs account, renlezoSnackBarData, device, deviceViewModel and userViewModel
                    // to be non-null.
                    SignIn(
                        account = account!!,
                        closeSheet = closeSheet,
                        screenWidth = screenWidth,
                        windowSize = windowSize,
                        renlezoSnackBarData = renlezoSnackBarData!!,
                        device = device!!,
                        deviceViewModel = deviceViewModel!!,
                        userViewModel = userViewModel!!,
                        updateSheetType = updateSheetType
                    )
                }
            }

            is SheetTypes.ManageAccount -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // This is the only branch that reads subscription. A null subscription
                    // therefore throws here even when account, user, deviceViewModel and
                    // userViewModel are all set.
                    ManageAccountSheet(
                        windowSize = windowSize,
                        closeSheet = closeSheet,
                        account = account!!,
                        user = user!!,
                        subscription = subscription!!,
                        updateSheetType = updateSheetType,
                        deviceViewModel = deviceViewModel!!,
                        userViewModel = userViewModel!!
                    )
                }
            }
            is SheetTypes.Disclaimer -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Disclaimer comes from the sign_in subpackage import. Besides windowSize and
                    // closeSheet, it needs only a non-null account.
                    Disclaimer(
                        windowSize = windowSize,
                        account = account!!,
                        closeSheet = closeSheet
                    )
                }
            }
            is SheetTypes.HelpAndSupport -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // HelpAndSupport takes the same three arguments as Disclaimer, with account
                    // asserted non-null.
                    HelpAndSupport(
                        windowSize = windowSize,
                        account = account!!,
                        closeSheet = closeSheet
                    )
                }
            }
            is SheetTypes.Faqs -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Faqs reads no account, user or view model.
                    Faqs(
                        windowSize = windowSize,
                        closeSheet = closeSheet
                    )
                }
            }
            is SheetTypes.ActivateTv -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Needs account, user, renlezoSnackBarData and deviceViewModel to be non-null.
                    ActivateTv(
                        windowSize = windowSize,
                        account = account!!,
                        user = user!!,
                        closeSheet = closeSheet,
                        screenWidth = screenWidth,
                        renlezoSnackBarData = renlezoSnackBarData!!,
                        deviceViewModel = deviceViewModel!!
                    )
                }
            }
            is SheetTypes.VideoList -> {
                // title and videos come from the VideoList case itself.
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Needs account, contentViewModel, user and stop to be non-null.
                    VideoList(
                        lifecycleOwner = lifecycleOwner,
                        title = sheetType.title,
                        videos = sheetType.videos,
                        windowSize = windowSize,
                        closeSheet = closeSheet,
                        account = account!!,
                        contentViewModel = contentViewModel!!,
                        screenWidth = screenWidth,
                        screenHeight = screenHeight,
                        user = user!!,
                        subscriberContent = subscriberContent,
                        stop = stop!!
                    )
                }
            }
            is SheetTypes.EmptySheet -> {
                // For EmptySheet, the branch draws a transparent box filling all available space.
                // It is composed in the same pass as the closeSheet() call at the top of the
                // function.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                )
            }
            is SheetTypes.Search -> {
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // Search needs account, user, contentViewModel and stop to be non-null. It
                    // also receives updateSheetType and subscriberContent, like VideoDetails.
                    Search(
                        lifecycleOwner = lifecycleOwner,
                        windowSize = windowSize,
                        account = account!!,
                        screenWidth = screenWidth,
                        screenHeight = screenHeight,
                        closeSheet = closeSheet,
                        user = user!!,
                        contentViewModel = contentViewModel!!,
                        updateSheetType = updateSheetType,
                        subscriberContent = subscriberContent,
                        stop = stop!!
                    )
                }
            }
            is SheetTypes.SelectPlan -> {
                // SelectPlan is the only branch that reads billingViewModel,
                // subscriptionPlanViewModel and subscriptionViewModel.
                Box(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .fillMaxWidth()
                ) {
                    // This branch needs the most optional parameters: account, billingViewModel,
                    // subscriptionPlanViewModel, renlezoSnackBarData, subscriptionViewModel and
                    // userViewModel must all be non-null.
                    SelectPlan(
                        windowSize = windowSize,
                        screenWidth = screenWidth,
                        account = account!!,
                        closeSheet = closeSheet,
                        billingViewModel = billingViewModel!!,
                        subscriptionPlanViewModel = subscriptionPlanViewModel!!,
                        renlezoSnackBarData = renlezoSnackBarData!!,
                        subscriptionViewModel = subscriptionViewModel!!,
                        userViewModel = userViewModel!!,
                        updateSheetType = updateSheetType
                    )
                }
            }
            else -> {}
        }
    }
}
