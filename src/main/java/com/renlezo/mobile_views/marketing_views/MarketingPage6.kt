/*
 * Renders a dark marketing page with the account's branding at the top, then a scrolling section
 * holding a devices headline, an optional devices image, supporting text and two rows of platform
 * cells. Every value comes from the Account, MarketingContent and PlatformStatus list passed in.
 * Sizes and insets come from the window width size class and the screen width and height in Dp.
 * MarketingPage6 builds the layout and hands each platform cell to PlatformDisplay, which finds a
 * drawable by platform name and marks "coming_soon" entries. The only state kept is the scroll
 * position and the cached resource id.
 */
package com.renlezo.mobile_views.marketing_views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.MarketingContent
import com.renlezo.core.models.PlatformStatus
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun MarketingPage6(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent,
    platformStatuses: List<PlatformStatus>
) {
    // Full-screen dark background, with content anchored to the top-left.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619)),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Compact width gets a fixed 15dp side padding. Wider classes use the per-section
        // insets computed below, which scale with screen width.
        Column(
            modifier = Modifier
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The nav logo is used only when the flag is on and its url is neither null nor empty.
            // Every other case falls back to account.logo.url, so turning the flag on without
            // uploading a nav logo still shows the main logo.
            val logoUrl = if (account.uploadedNavLogoEnabled) {
                if (account.navLogo?.url != null && account.navLogo?.url != "") {
                    account.navLogo?.url
                } else {
                    account.logo.url
                }
            } else {
                account.logo.url
            }

            // This branding row sits outside the scrolling column below, so it stays at the top
            // while the content scrolls.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 52.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                // Only these three format strings render anything. Any other value leaves the row
                // empty, but its 52dp top padding is still applied.
                when (account.mainNavFormat) {
                    "logo_only" -> {
                        // The logo is 45dp high on Compact and 50dp otherwise. ContentScale.Fit
                        // keeps the image's aspect ratio, so its width follows from the image.
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    "channel_name_and_logo" -> {
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )
                        // The name is centred vertically against the logo that sits beside it in
                        // the Row.
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = account.name,
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = (0.16).sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    "channel_name_only" -> {
                        // Name without a logo, styled the same as in the combined format.
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = account.name,
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = (0.16).sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Only this inner column scrolls. rememberScrollState keeps the scroll position across
            // recompositions.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The horizontal inset grows with screen width. For example, a Medium screen 700dp
                // wide gets 700 × 0.08 = 56dp on each side, and an Expanded screen 1200dp wide
                // gets 1200 × 0.105 = 126dp.
                val headerPadding = if (windowSize == WindowWidthSizeClass.Compact) {
                    0.dp
                } else if (windowSize == WindowWidthSizeClass.Medium) {
                    (screenWidth.value * .08f).dp
                } else {
                    (screenWidth.value * .105f).dp
                }
                // align(CenterHorizontally) centres the text block in the column, and
                // TextAlign.Center centres each wrapped line inside that block.
                Text(
                    modifier = Modifier
                        .padding(horizontal = headerPadding, vertical = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    text = marketingContent.devicesHeadline,
                    color = Color(0xFFFFFFFF),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = (0.25).sp,
                    lineHeight = 30.sp,
                    textAlign = TextAlign.Center
                )

                // devices image display
                if (marketingContent.devicesImage != null) {
                    // Height is a fraction of screen height that depends on size class; for
                    // example, Expanded at 900dp high gives 0.35 × 900 = 315dp. The !! relies on
                    // the null check just above. The clip comes before the bottom padding, so the
                    // rounded corners follow the outer bounds including the 20dp gap, and the
                    // image is fitted into what remains.
                    AsyncImage(
                        model = marketingContent.devicesImage!!.url,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                ((if (windowSize == WindowWidthSizeClass.Compact)
                                    .24f
                                else if (windowSize == WindowWidthSizeClass.Medium)
                                    .26f
                                else
                                    .35f)
                                        * screenHeight.value).dp
                            )
                            .clip(RoundedCornerShape(4.dp))
                            .padding(bottom = 20.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // Same scheme as the headline, except that Medium uses 11.3%. On Medium the
                // supporting text is therefore narrower than the headline: a 700dp width gives
                // about 79dp per side.
                val subHeaderPadding = if (windowSize == WindowWidthSizeClass.Compact) {
                    0.dp
                } else if (windowSize == WindowWidthSizeClass.Medium) {
                    (screenWidth.value * .113f).dp
                } else {
                    (screenWidth.value * .105f).dp
                }
                Text(
                    modifier = Modifier
                        .padding(start = subHeaderPadding, end = subHeaderPadding, bottom = 20.dp)
                        .align(Alignment.CenterHorizontally),
                    text = marketingContent.devicesSupportingText,
                    color = Color(0xB3FFFFFF),
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = (0.16).sp,
                    textAlign = TextAlign.Center
                )

                // platforms

                val rowPadding = if (windowSize == WindowWidthSizeClass.Compact) {
                    0.dp
                } else {
                    25.dp
                }
                // First of two platform rows. Both rows use the same split point, so each index
                // falls in exactly one row. Compact removes the 25dp side padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = rowPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Entries whose index is at most size / 2 (integer division) go here. With 5
                    // entries, size / 2 is 2, so indices 0–2 go here and 3–4 go below. With 4
                    // entries, indices 0–2 go here and only 3 goes below. An empty list leaves
                    // both rows empty.
                    platformStatuses.forEachIndexed { index, status ->
                        if (index <= platformStatuses.size / 2) {
                            // "firetv" entries are skipped but still counted by index, so skipping
                            // one never moves another entry between rows; a row can just end up
                            // with fewer cells. Each shown cell has weight 1f, so the shown cells
                            // share the row width equally.
                            if (status.platformName != "firetv") {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    PlatformDisplay(platformStatuses = status)
                                }
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = rowPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Takes the indices the first row left out, that is, those above size / 2, and
                    // applies the same "firetv" skip.
                    platformStatuses.forEachIndexed { index, status ->
                        if (index > platformStatuses.size / 2) {
                            if (status.platformName != "firetv") {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    PlatformDisplay(platformStatuses = status)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one platform cell: an icon found by platform name, plus a label when the status is
 * "coming_soon". Any other status shows only the icon in full white.
 */
@Composable
fun PlatformDisplay(platformStatuses: PlatformStatus) {
    val context = LocalContext.current

    // Because the lookup is keyed on platformName, it reruns only when the name changes, not on
    // every recomposition.
    val identifier = remember (platformStatuses.platformName) {
        // The platform name has to match a drawable resource name exactly. getIdentifier returns 0
        // when no match exists, and no icon is drawn then.
        context.resources.getIdentifier(
            platformStatuses.platformName,
            "drawable", context.packageName
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // painterResource needs a real resource id, so this guard skips the icon when the lookup
        // gave 0. A "coming_soon" status tints the icon with alpha 0x66 (about 40%) to dim it;
        // every other status tints it opaque white.
        if (identifier != 0) Image(
            painter = painterResource(id = identifier),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(20.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(if (platformStatuses.status == "coming_soon") {
                Color(0x66FFFFFF)
            } else {
                Color(0xFFFFFFFF)
            })
        )
        // The label depends only on status, so it still appears when no icon was found.
        if (platformStatuses.status == "coming_soon")
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = "COMING SOON!",
                color = Color(0xFFFFFFFF),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
                letterSpacing = .25.sp,
                textAlign = TextAlign.Center
            )
    }
}
