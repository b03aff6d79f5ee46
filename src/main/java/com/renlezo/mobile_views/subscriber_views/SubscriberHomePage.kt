/*
 * Builds the subscriber's main screen as a Scaffold whose bottom bar switches a NavHost between
 * four tab pages, each fed the account, content and view models passed in. Two optional sticky
 * banners are layered over the pages: one for a current live stream and one for resuming the first
 * continue-watching video. The live banner's visibility is a MutableState that both
 * getCurrentlyLive and LiveBottomSticky receive. When any channel has a stream key, a coroutine
 * refreshes the live status about every 30 seconds.
 */
package com.renlezo.mobile_views.subscriber_views

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bririzo.HomePage
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.PlatformStatus
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Subscription
import com.renlezo.core.models.User
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.StreamKeyViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.reuseable_elements.ContinueWatchingSticky
import com.renlezo.mobile_views.elements.reuseable_elements.LiveBottomSticky
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Composable
fun SubscriberHomePage(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    user: User,
    subscription: Subscription,
    platformStatuses: List<PlatformStatus>,
    updateSheetType: (SheetTypes) -> Unit, updateModalType: (SheetTypes) -> Unit,
    renlezoSnackBarData: RenlezoSnackBarData,
    deviceViewModel: DeviceViewModel,
    userViewModel: UserViewModel,
    contentViewModel: ContentViewModel,
    channels: List<Channel>,
    videos: List<Video>,
    streamKeyViewModel: StreamKeyViewModel,
    subscriberContent: SubscriberContent,
    backgroundStop: MutableState<Boolean>
) {

    val context = LocalContext.current
    val sharedPreferences = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
    // When the key is absent this is the empty-string default, so the !! does not throw in that
    // case. A stored value such as "12,34" splits into ["12","34"], and ids are matched as exact
    // strings.
    val bannerIds = sharedPreferences.getString("LiveVideoBanners", "")!!
    val idsArray = bannerIds.split( ',')

    // Initialize Navigation Controller
    val controller = rememberNavController()
    // Remembered so a dismissal survives recomposition. getCurrentlyLive and LiveBottomSticky both
    // receive this same state object.
    var showLiveSticky = remember { mutableStateOf(true) }
    // This sits in the composable body, so it runs on every recomposition, separately from the
    // polling loop below.
    streamKeyViewModel.getCurrentlyLive(showLiveSticky)
    // Collecting as state makes new stream-key values recompose this function and re-check the
    // live banner condition.
    val streamKey = streamKeyViewModel.streamKey.collectAsState()

    // Tab routes handed to the bottom bar; each route has a matching composable destination in the
    // NavHost below.
    val screens = listOf(
        Screen.Home,
        Screen.Channels,
        Screen.MyStuff,
        Screen.More,
    )

    // isNotEmpty is checked first, so first() cannot throw on an empty list. A null videoUserData
    // yields null == false, which is false, so the banner stays hidden. Because it is remembered,
    // later changes to subscriberContent do not reset it.
    var showContinueWatching = remember { mutableStateOf(subscriberContent.continueVideos.isNotEmpty() && subscriberContent.continueVideos.first().videoUserData?.dismissedNotification == false) }
    Scaffold(
        modifier = Modifier.background(Color(0xFF121619)).fillMaxSize(),
        bottomBar = { SubscriberBottomNavigation(controller, screens) }
    ) { padding ->
        Box(
            modifier = Modifier
                .background(Color(0xFF121619))
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // Home is the start destination, so it is the page shown before any tab is chosen.
            NavHost(navController = controller, startDestination = Screen.Home.route) {
                composable(Screen.Home.route) {
                    HomePage(
                        controller,
                        deviceViewModel,
                        userViewModel,
                        windowSize,
                        screenWidth,
                        screenHeight,
                        subscriberContent,
                        account,
                        updateModalType,
                        updateSheetType,
                        contentViewModel,
                        backgroundStop
                    )
                }
                composable(Screen.Channels.route) {
                    ChannelPage(controller, channels, windowSize, screenWidth, account, updateModalType, updateSheetType)
                }
                composable(Screen.MyStuff.route) {
                    MyStuffPage(controller, subscriberContent, windowSize, screenWidth, updateSheetType, updateModalType, contentViewModel, account)
                }
                composable(Screen.More.route) {
                    MorePage(
                        controller,
                        deviceViewModel,
                        userViewModel,
                        account,
                        user,
                        subscription,
                        subscriberContent,
                        windowSize,
                        platformStatuses,
                        updateSheetType,
                        screenWidth,
                        renlezoSnackBarData
                    )
                }
            }
            // Drawn after the NavHost inside the same Box, so the banners appear on top of
            // whichever page is showing.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted spacer takes the free height and pushes the banner Box toward the
                // bottom.
                Spacer(Modifier.weight(1F))
                // Both banners share this Box. If both are shown they overlap, with
                // continue-watching drawn last.
                Box(modifier = Modifier) {
                    // Shown only when a stream key exists, the banner was not closed, and the live
                    // video's id is not among the stored ids. Example: stored "7,9" with live id
                    // "9" keeps it hidden.
                    if (streamKey.value.streamKey != "" && showLiveSticky.value && !idsArray.contains(streamKey.value.liveVideo.id)) {
                        LiveBottomSticky(windowSize, streamKey.value, showLiveSticky, updateSheetType, contentViewModel)
                    }
                    if (showContinueWatching.value) {
                        // Remembered, so the banner keeps the video captured when it first
                        // appeared.
                        val continueVideo = remember {mutableStateOf(subscriberContent.continueVideos.first())}
                        ContinueWatchingSticky(windowSize, continueVideo, showContinueWatching, updateSheetType, contentViewModel, account)
                    }
                }
            }
        }
    }

    // Recomputed on each recomposition. It decides whether the polling block below is in the
    // composition at all.
    val includeStreamKeyChannels = channels.filter { it.hasStreamKey }

    // only poll live status when a channel has a stream key
    if (includeStreamKeyChannels.isNotEmpty()) {
        // When the condition turns false, this state leaves the composition. If it later returns,
        // the counter starts again at 30.
        var ticks by remember { mutableStateOf(30) }

        // Keyed on Unit, so the loop starts once while this block stays composed and is cancelled
        // when the block leaves.
        LaunchedEffect(Unit) {
            delay(1.toDuration(DurationUnit.SECONDS)) // allow initial delay

            // refresh the live status every 30 ticks
            while (true) {
                // Decrementing before each one-second delay makes the first refresh land about 30
                // seconds after launch. The decrements happen at roughly 1, 2, … 30 s, and the
                // refresh follows the 30th.
                ticks -= 1
                if (ticks == 0) {
                    streamKeyViewModel.getCurrentlyLive(showLiveSticky)
                    // Resetting to 30 keeps later refreshes about 30 seconds apart.
                    ticks = 30
                }
                delay(1.toDuration(DurationUnit.SECONDS))
            }
        }
    }
}
