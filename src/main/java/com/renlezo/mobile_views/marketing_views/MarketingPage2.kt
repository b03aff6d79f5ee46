/*
 * Renders a full-screen marketing panel on a dark background: a fixed header built from the
 * account's name and/or logo, then a vertically scrolling block with a headline, an optional image
 * and supporting text. Layout adapts to the window width class. Compact uses fixed dp values,
 * while Medium and Expanded derive paddings and the image height from the screenWidth and
 * screenHeight the caller passes in. The header variant is picked by the account's main nav format
 * string, and one resolved logo URL serves both logo-bearing variants. The only remembered state
 * is the scroll position.
 */
package com.renlezo.mobile_views.marketing_views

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.MarketingContent
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Screen dimensions arrive as parameters rather than being measured here, so the percentage
 * paddings below scale from whatever the caller supplies, and windowSize alone decides which
 * branch applies.
 */
@Composable
fun MarketingPage2(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent
) {
    // The Box fills the screen and carries the background color, so the dark backdrop covers the
    // whole screen even when the content is shorter.
    Box(
        Modifier.fillMaxSize()
            .background(Color(0xFF121619)),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Compact windows get a 15dp side inset here; Medium and Expanded get 0dp and rely
        // instead on the screen-width percentages applied to the headline and supporting text.
        Column(
            modifier = Modifier.padding(
                horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                    15.dp
                } else 0.dp,
                vertical = 0.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Prefer the uploaded nav logo when enabled and non-empty, otherwise the account logo
            val urlLogo = if (account.uploadedNavLogoEnabled && account.navLogo != null) {
                // The !! calls depend on the navLogo null check in the enclosing condition having
                // passed.
                if (account.navLogo!!.url != "") {
                    account.navLogo!!.url
                } else {
                    account.logo.url
                }
            } else {
                account.logo.url
            }
            // This Row lies outside the scrolling Column, so the header stays pinned at the top
            // while the content below it scrolls.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth().padding(top = 52.dp),
            ) {
                // Matching is exact on the three listed strings and there is no else branch, so
                // any other value leaves the header row empty, though its 52dp top padding still
                // applies.
                when (account.mainNavFormat) {
                    "channel_name_only" -> {
                        Text(
                            text = account.name,
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }

                    "logo_only" -> {
                        // The logo is 45dp tall on Compact and 50dp otherwise; ContentScale.Fit
                        // keeps the image's aspect ratio within that height.
                        AsyncImage(
                            model = urlLogo,
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.height(
                                if (windowSize == WindowWidthSizeClass.Compact) {
                                    45.dp
                                } else {
                                    50.dp
                                }
                            )
                        )
                    }

                    "channel_name_and_logo" -> {
                        // Same sizing as the logo_only branch, so switching between the two
                        // formats does not change the logo's size.
                        AsyncImage(
                            model = urlLogo,
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.height(
                                if (windowSize == WindowWidthSizeClass.Compact) {
                                    45.dp
                                } else {
                                    50.dp
                                }
                            )
                        )
                        // The name follows the logo in the same horizontally centered row; the
                        // text is aligned to the row's vertical center, while the image keeps the
                        // row's top alignment.
                        Text(
                            text = account.name,
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
            // Everything from the headline down scrolls as one unit, and rememberScrollState keeps
            // the offset across recompositions.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.verticalScroll(rememberScrollState()),
            ) {
                Text(
                    text = marketingContent.marketingPanelHeadline,
                    fontSize = 26.sp,
                    color = Color(0xFFFFFFFF),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp,
                    lineHeight = 30.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(
                            start = when {
                                // The same fraction is applied on both sides, so on an Expanded
                                // screen 1000dp wide the headline gets 180dp per side, leaving
                                // 640dp in which TextAlign.Center centers each line; Compact gets
                                // no extra inset beyond the outer 15dp.
                                windowSize == WindowWidthSizeClass.Expanded -> screenWidth * 0.18f
                                windowSize == WindowWidthSizeClass.Medium -> screenWidth * 0.05f
                                else -> 0.dp
                            },
                            end = when {
                                windowSize == WindowWidthSizeClass.Expanded -> screenWidth * 0.18f
                                windowSize == WindowWidthSizeClass.Medium -> screenWidth * 0.05f
                                else -> 0.dp
                            },
                            bottom = 20.dp
                        ),
                )
                // When there is no panel image the whole image block is skipped, so the supporting
                // text follows the headline directly with no reserved gap.
                if (marketingContent.marketingPanelImage != null) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .height(
                                if (windowSize == WindowWidthSizeClass.Compact) {
                                    193.dp
                                } else {
                                    // Non-Compact heights scale with the screen. At a screenHeight
                                    // of 800dp, Medium gives 208dp and Expanded gives 280dp, while
                                    // Compact is always 193dp.
                                    screenHeight * if (windowSize == WindowWidthSizeClass.Medium) {
                                        0.26f
                                    } else 0.35f
                                }
                            )
                            .fillMaxWidth()
                            .padding(
                                horizontal = if (windowSize == WindowWidthSizeClass.Compact) {
                                    0.dp
                                } else {
                                    25.dp
                                }
                            ),
                    ) {
                        // The !! depends on the null check guarding this block.
                        val urlImage = marketingContent.marketingPanelImage!!.url
                        // The image is clipped to 4dp rounded corners. Fit scales it to lie inside
                        // the column's fixed height and padded width without cropping.
                        AsyncImage(
                            model = urlImage,
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.clip(RoundedCornerShape(4.dp))
                        )
                    }
                }
                // Side padding is 11.3% of screenWidth on Medium and 10.5% otherwise. For example,
                // a 700dp Medium screen gives about 79.1dp per side, and a 1200dp Expanded screen
                // gives 126dp. The 180dp bottom padding adds empty space after the text at the end
                // of the scroll range.
                Text(
                    text = marketingContent.marketingPanelSupportingText,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    fontSize = 16.sp,
                    letterSpacing = 0.16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    color = Color(0xB3FFFFFF),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = if (windowSize == WindowWidthSizeClass.Compact) {
                                0.dp
                            } else {
                                screenWidth * if (windowSize == WindowWidthSizeClass.Medium) {
                                    0.113f
                                } else 0.105f
                            },
                            top = 20.dp,
                            end = if (windowSize == WindowWidthSizeClass.Compact) {
                                0.dp
                            } else {
                                screenWidth * if (windowSize == WindowWidthSizeClass.Medium) {
                                    0.113f
                                } else 0.105f
                            },
                            bottom = 180.dp,
                        ),
                )
            }
        }
    }
}
