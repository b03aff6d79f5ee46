/*
 * Builds a marketing carousel from a horizontal pager that reports Int.MAX_VALUE pages and starts
 * at their midpoint, so it can be swiped both ways. Each page's distance from that start is
 * reduced with floorMod against pageCount to choose which slide is drawn over a shared
 * MarketingPage1 backdrop. A PagerIndicator is overlaid at the bottom and shares the same pager
 * state.
 */
package com.renlezo.google.ui.views.marketing_views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

import com.renlezo.floorMod
import com.renlezo.core.models.Account
import com.renlezo.core.models.MarketingContent
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.PlatformStatus
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.marketing_views.MarketingPage1
import com.renlezo.mobile_views.marketing_views.MarketingPage2
import com.renlezo.mobile_views.marketing_views.MarketingPage3
import com.renlezo.mobile_views.marketing_views.MarketingPage4
import com.renlezo.mobile_views.marketing_views.MarketingPage5
import com.renlezo.mobile_views.marketing_views.MarketingPage6

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarketingHomePage(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent,
    platformStatuses: List<PlatformStatus>,
    updateSheetType: (SheetTypes) -> Unit,
    updateModalType: (SheetTypes) -> Unit,
    billingViewModel: BillingViewModel,
    subscriptionViewModel: SubscriptionViewModel,
    renlezoSnackBarData: RenlezoSnackBarData,
    userViewModel: UserViewModel,
    backgroundStop: MutableState<Boolean>,
) {
    // The six slides are MarketingPage1 through MarketingPage6. The when block below has branches
    // only for 1 to 5, so changing this number means adding or removing branches to match.
    val pageCount = 6

    // Start in the middle of a near-infinite pager so it can be swiped both ways
    val startPage = Int.MAX_VALUE / 2

    // Int.MAX_VALUE / 2 is 1073741823, which leaves roughly a billion swipes before either end.
    // The state is remembered, so the current page survives recomposition.
    val pagerState = rememberPagerState(initialPage = startPage) { Int.MAX_VALUE }

    // Children of a Box are drawn in order, so the PagerIndicator declared after the pager sits on
    // top of it, aligned to the bottom centre.
    Box(contentAlignment = Alignment.BottomCenter) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
          // The pager places a page's children side by side, so a Box stacks them.
          Box(contentAlignment = Alignment.Center) {
            // MarketingPage1 is drawn on every page, not only in slot 0. Only it receives
            // updateSheetType and backgroundStop, and later children of this Box draw above it.
            MarketingPage1(
                windowSize,
                screenWidth,
                screenHeight,
                account,
                marketingContent,
                updateSheetType,
                backgroundStop
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A floorMod result of 0, or any value outside 1 to 5, matches no branch. On those
                // pages only MarketingPage1 shows, so slot 0 is MarketingPage1 by itself.
                when ((page - startPage) floorMod pageCount) {
                    1 -> {
                        MarketingPage2(
                            windowSize,
                            screenWidth,
                            screenHeight,
                            account,
                            marketingContent
                        )
                    }

                    2 -> {
                        MarketingPage3(
                            windowSize,
                            screenWidth,
                            screenHeight,
                            account,
                            marketingContent
                        )

                    }

                    // MarketingPage4 is the only overlay slide given both updateSheetType and
                    // updateModalType.
                    3 -> {
                        MarketingPage4(
                            windowSize,
                            screenWidth,
                            screenHeight,
                            account,
                            marketingContent,
                            updateSheetType,
                            updateModalType
                        )
                    }

                    4 -> {
                        MarketingPage5(windowSize, screenWidth, screenHeight, account,marketingContent)
                    }

                    // platformStatuses is passed to MarketingPage6 alone.
                    5 -> {
                        MarketingPage6(windowSize, screenWidth, screenHeight, account,marketingContent,platformStatuses)
                    }
                }
            }
          }
        }

        // The indicator gets pagerState together with startPage and pageCount, the same values the
        // when block uses to turn a page number into a slide index. It also gets the billing,
        // subscription and user view models.
        PagerIndicator(
            windowSize,
            screenWidth,
            pageCount,
            pagerState,
            startPage,
            account,
            updateSheetType,
            billingViewModel,
            subscriptionViewModel,
            renlezoSnackBarData,
            userViewModel
        )
    }
}
