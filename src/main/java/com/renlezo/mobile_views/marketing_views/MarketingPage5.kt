/*
 * Builds a full-screen dark marketing page. A fixed header shows the account's name, its logo, or
 * both, depending on the account's navigation format. Below it, a scrolling column holds a
 * headline, supporting text, a divider and a two-column grid of metrics. Side insets come from the
 * window width class: Compact uses zero or small fixed values, Medium uses fixed values or a share
 * of screen width, and any other class uses a share of screen width. Metrics are split between the
 * two columns by index parity, and MetricDisplay draws each one as an accent-colored circular icon
 * beside a value and a caption.
 */
package com.renlezo.mobile_views.marketing_views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.core.models.IconBlock
import com.renlezo.core.models.MarketingContent
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Draws the page from account branding and marketing copy; windowSize and screenWidth drive every
 * horizontal inset below.
 */
@Composable
fun MarketingPage5(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent
) {

    // The near-black background fills the whole screen, and all content is layered on top of it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = Color(0xFF121619))
    ) {

        // Only Compact windows get 15dp of outer side padding; wider classes get zero here and
        // rely on each element's own insets further down.
        Column(
            modifier = Modifier.padding(
                horizontal = if (windowSize == WindowWidthSizeClass.Compact)
                { 15.dp } else { 0.dp },
            )
        ) {

            // Picks the header image. It starts with the account logo and switches to the nav logo
            // only when the uploaded nav logo is enabled, navLogo is non-null and its url is
            // non-empty. For example, if the flag is true but navLogo's url is "", the account
            // logo is still used.
            var url: String = account.logo.url
            if (account.uploadedNavLogoEnabled  && account.navLogo != null) {
                url = if (account.navLogo!!.url != "") {
                    account.navLogo!!.url
                } else account.logo.url
            }

            // The header sits outside the scrolling column below, so it stays in place while the
            // content scrolls. It is centered and starts 52dp from the top.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 52.dp)
            ) {
                // A mainNavFormat that matches none of the three branches draws nothing, but the
                // row and its 52dp top padding still take up space.
                when (account.mainNavFormat) {
                    "channel_name_only" -> {
                        // Name only, centered vertically inside the row.
                        Text(
                            text = account.name,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0x99FFFFFF),
                            textAlign = TextAlign.Center,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                    "channel_name_and_logo" -> {
                        // The logo comes before the name. Its height is 45dp on Compact and 50dp
                        // otherwise, and ContentScale.Fit keeps its aspect ratio within that
                        // height.
                        AsyncImage(
                            model = url,
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact)
                                { 45.dp } else { 50.dp })
                        )
                        // Centering the name vertically lines it up with the middle of the logo,
                        // whose height differs by width class.
                        Text(
                            text = account.name,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0x99FFFFFF),
                            textAlign = TextAlign.Center,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                    "logo_only" -> {
                        // Logo only, using the same height rule as the name-and-logo layout.
                        AsyncImage(
                            model = url,
                            contentDescription = "",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact)
                                { 45.dp } else { 50.dp })
                        )
                    }
                }
            }

            // Everything below the header scrolls together, and the scroll position is kept across
            // recompositions by rememberScrollState.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {

                // Headline. On Medium its insets are a fixed 25dp, which is wider text than the
                // supporting text and divider get, since those use a share of the width.
                Text(
                    text = marketingContent.evalMetricsHeadline,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFFFFFFFF),
                    textAlign = TextAlign.Center,
                    fontFamily = robotoFontFamily,
                    lineHeight = 30.sp,
                    letterSpacing = 0.25.sp,
                    modifier = Modifier
                        .padding(
                            top = 20.dp,
                            start = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    25.dp
                                }
                                else -> {
                                    // Insets for wide windows are 10.4% of screen width on each
                                    // side; for example, 1000dp gives 104dp per side.
                                    screenWidth * 0.104f
                                }
                            },
                            end =  when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    25.dp
                                }
                                else -> {
                                    screenWidth * 0.104f
                                }
                            },
                            bottom = 10.dp
                        )
                        .align(Alignment.CenterHorizontally)
                )

                // Supporting text. Its insets match the divider's, so the two share left and right
                // edges.
                Text(
                    text = marketingContent.evalMetricsSupportingText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xB3FFFFFF),
                    textAlign = TextAlign.Center,
                    fontFamily = robotoFontFamily,
                    lineHeight = 24.sp,
                    letterSpacing = 0.16.sp,
                    modifier = Modifier
                        .padding(
                            start = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    // On Medium the inset is 11.3% of screen width; for example,
                                    // 700dp gives about 79dp per side.
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.104f
                                }
                            },
                            end = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.104f
                                }
                            },
                            bottom = 20.dp
                        )
                        .align(Alignment.CenterHorizontally)
                )

                // A faint one-pixel-style rule under the supporting text, 7dp above the metric
                // grid.
                Divider(
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                    modifier = Modifier
                        .padding(
                            start = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.104f
                                }
                            },
                            end = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.104f
                                }
                            },
                            bottom = 7.dp
                        )
                )

                // The metric grid is narrower than the text on wide windows (19% versus 10.4%);
                // for example, 1200dp gives 228dp per side. The 180dp bottom padding leaves empty
                // space after the last metric when scrolled to the end.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start =  when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.19f
                                }
                            },
                            end = when {
                                windowSize == WindowWidthSizeClass.Compact -> {
                                    0.dp
                                }
                                windowSize == WindowWidthSizeClass.Medium -> {
                                    screenWidth * 0.113f
                                }
                                else -> {
                                    screenWidth * 0.19f
                                }
                            },
                            bottom = 180.dp
                        )
                ) {
                    // Left column. With weight 1f on both columns, each takes half of the row's
                    // width that remains after the 20dp gap.
                    Column (
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        // Walks indices rather than items so parity can decide the column. Even
                        // indices go left; for five metrics, the left column gets 0, 2 and 4. An
                        // empty list leaves both columns empty.
                        for (metric in marketingContent.metrics.indices) {
                            if (metric % 2 == 0) {
                                MetricDisplay(marketingContent.metrics[metric], account)
                            }
                        }
                    }

                    // Right column, taking the odd indices. For five metrics it gets 1 and 3, so
                    // the left column is never shorter than the right.
                    Column (
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .weight(1f)
                    ) {
                        for (metric in marketingContent.metrics.indices) {
                            if (metric % 2 == 1) {
                                MetricDisplay(marketingContent.metrics[metric], account)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one metric as an icon badge on the left with a value and a caption stacked to its right,
 * using the account's accent color for the badge.
 */
@Composable
fun MetricDisplay(
    metric: IconBlock,
    account: Account
) {
    // Every metric row has the same fixed 95dp height, so items at the same position in the left
    // and right columns line up vertically.
    Row (
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .height(95.dp)
    ) {
        // Padding is applied before size, so the 35dp circle, clip and accent background cover
        // only the badge itself. The 8dp top and 15dp end padding sit outside it as transparent
        // space.
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 15.dp)
                .size(35.dp)
                .clip(CircleShape)
                .background(color = getColor(account.accentColor))
                .align(Alignment.Top)
        ) {
            // The icon is tinted white and centered at 24dp inside the 35dp circle, which leaves
            // 5.5dp of accent color showing on each side.
            AsyncImage(
                model = metric.pngUrl,
                contentDescription = "",
                colorFilter = ColorFilter.tint(Color.White),
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
            )
        }
        // The text column fills the 95dp row height and stacks its texts from the top.
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Top)
        ) {
            // The metric's main figure, in large bold white with a 5dp gap before the caption.
            Text(
                text = metric.text1,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.5.sp,
                modifier = Modifier
                    .padding(bottom = 5.dp)
            )
            // Caption in smaller semi-transparent white, with a 20sp line height for text that
            // wraps onto more than one line.
            Text(
                text = metric.text2,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color(0x99FFFFFF),
                fontFamily = robotoFontFamily,
                lineHeight = 20.sp,
                letterSpacing = 0.25.sp
            )
        }
    }
}
