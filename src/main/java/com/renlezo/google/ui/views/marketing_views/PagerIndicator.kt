/*
 * Draws the fixed-height bottom panel of a marketing pager: a row of page dots that both show and
 * set the pager position, a call-to-action button whose width depends on the window width class,
 * and a line of Sign In and Restore Purchase links. The dots read pagerState.currentPage to pick
 * the highlighted dot and write to the pager through scrollToPage. Pager page numbers are offset
 * by startIndex, so dot i stands for page startIndex + i. The same coroutineScope runs the dot
 * scrolls and restorePurchase. Sheet changes are not handled here: every one is handed back to the
 * caller through updateSheetType.
 */
package com.renlezo.google.ui.views.marketing_views


import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.core.models.Account
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.floorMod
import com.renlezo.getColor
import com.renlezo.mobile_views.billing.BillingViewModel
import com.renlezo.mobile_views.elements.modal_sheets.restorePurchase
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

import kotlinx.coroutines.launch

/**
 * Besides the coroutine scope it keeps no state of its own. What it shows depends on pagerState,
 * account and the view models passed in, and each user action either moves the pager or goes out
 * through updateSheetType or restorePurchase.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun PagerIndicator(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    pageCount: Int,
    pagerState: PagerState,
    startIndex: Int,
    account: Account,
    updateSheetType: (SheetTypes) -> Unit,
    billingViewModel: BillingViewModel,
    subscriptionViewModel: SubscriptionViewModel,
    renlezoSnackbarData: RenlezoSnackBarData,
    userViewModel: UserViewModel
) {
    // The scope belongs to this composition, so scroll and restore jobs started from clicks are
    // cancelled if the panel leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    Column (
            modifier = Modifier
                .height(165.dp)
                .fillMaxWidth()
                .background(Color(0xF2282C2C)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
        // The row is 11dp high to fit the enlarged dot. With top alignment the 8dp dots line up
        // with its top edge instead of being centred.
        Row(
            modifier = Modifier
                .padding(
                    top = 15.dp,
                    bottom = 17.dp
                )
                .height(11.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Draws one dot per page. When pageCount is 0 the row stays empty, and the
            // floorMod(pageCount) checks below are never evaluated.
            for (i in 0 until pageCount) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // An empty Button serves as a dot. Both its size and its colour depend on
                    // whether i matches (currentPage - startIndex).floorMod(pageCount). Because
                    // currentPage is read during composition, the dots recompose whenever the page
                    // changes. For example, startIndex 1000 and current page 1002 give 2, which is
                    // matched against the dot indices after reduction by pageCount.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // scrollToPage is a suspend call, so it runs in the composition's
                                // scope. It jumps straight to the page showing index i with no animation.
                                pagerState.scrollToPage(startIndex + i)
                            }

                        },
                        modifier = Modifier
                            .padding(
                                horizontal = 4.dp
                            )
                            .clip(CircleShape)
                            .size(
                                if(i == (pagerState.currentPage - startIndex).floorMod(pageCount)) 11.dp else 8.dp
                            ),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if(i == (pagerState.currentPage - startIndex).floorMod(pageCount)) Color(0xFFFFFFFF) else Color(0x33FFFFFF)
                        )
                    ) {

                    }
                }
            }


        }

        // The inset is subtracted from screenWidth to get the button width. A Compact window at
        // 360dp gives a 330dp button. Any width class other than the three checked leaves the
        // inset at 0, so the button then spans the full screen width.
        var buttonInset = 0.dp
        if(windowSize == WindowWidthSizeClass.Compact){
            buttonInset = 30.dp
        }
        if(windowSize == WindowWidthSizeClass.Medium){
            buttonInset = 172.dp
        }
        if(windowSize == WindowWidthSizeClass.Expanded){
            buttonInset = 380.dp
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = 20.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Opens the plan selection sheet through the caller. The label comes from
            // account.appsPrimaryCtaText, and the fill and border both use account.accentColor, so
            // the border does not show as a separate colour.
            RenlezoButton(
                onClick = {
                    updateSheetType(SheetTypes.SelectPlan)
                },
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = account.appsPrimaryCtaText,
                            modifier = Modifier.align(
                                Alignment.CenterVertically
                            ),
                            color = Color(0xFFFFFFFF),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 1.25.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                },
                bgColor = getColor(account.accentColor),
                borderColor = getColor(account.accentColor),
                width = screenWidth - buttonInset,
                height = 48.dp,
                enabled = true,
                shape = RoundedCornerShape(3.dp)
            )
        }

        // The link row is centred as a whole. Only the Sign In and Restore Purchase texts are
        // clickable; the prompt and the bar between them are dimmer, non-interactive labels.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Have an account? ",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0x99FFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                textAlign = TextAlign.Center,
            )
            // Asks the caller to show the sign-in sheet. The spaces around the label widen the
            // clickable text, since the clickable modifier covers only this Text's bounds.
            Text(
                text = " Sign In ",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        updateSheetType(SheetTypes.SignIn)
                    },
                color = Color(0xFFFFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                textAlign = TextAlign.Center,
            )
            Text(
                text = " | ",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0x99FFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                textAlign = TextAlign.Center,
            )
            // orderId is read during composition and captured by the click lambda below. A click
            // therefore uses the value from the most recent composition, not one read fresh from
            // billingViewModel at click time.
            val orderId = billingViewModel.orderId
            Text(
                text = " Restore Purchase",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // The same restore as the plan sheet's: the order id, or an error snack
                        // bar when there is none.
                        restorePurchase(orderId, subscriptionViewModel, renlezoSnackbarData, coroutineScope, userViewModel)
                    },
                color = Color(0xFFFFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                textAlign = TextAlign.Center,
            )
        }

    }
}
