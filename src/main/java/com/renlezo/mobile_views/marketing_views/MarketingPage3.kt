/*
 * Renders a full-screen marketing page that lists value propositions. `MarketingPage3` layers an
 * optional background image and dark gradient under a content column. That column holds a header
 * row with the account name and/or logo and a scrollable section: headline, supporting text,
 * divider and the list of `IconBlock` items. The window width class drives every layout choice.
 * Compact stacks all items in one column, while wider classes split them into two columns by index
 * parity and use side insets that are a fraction of `screenWidth`. `ValuePropRow` draws each item
 * as a round accent-colored icon badge beside two lines of text.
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.IconBlock
import com.renlezo.core.models.MarketingContent
import com.renlezo.getColor
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Lays out the page in a `Box`, so children drawn first (background image and gradient) sit under
 * the content `Column` drawn last. `windowSize` selects paddings, logo height and the one- or
 * two-column item layout. `screenWidth` is read through `.value` to compute proportional side
 * insets on Medium and Expanded widths.
 */
@Composable
fun MarketingPage3(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                marketingContent.valuePropositionsImage?.let {
                    // Uses the solid dark fallback background when the image exists but its url is
                    // empty. When a url is present, no background is set because the image and its
                    // gradient cover the whole box. This condition mirrors the one at the image
                    // block below, so the two must change together or the screen can end up with
                    // neither background.
                    if(it.url == "") {
                        Modifier.background(Color(0xFF121619))
                    }
                    else {
                        Modifier
                    }
                } ?: run {
                    // A null `valuePropositionsImage` gets the same solid color as an empty url.
                    Modifier.background(Color(0xFF121619))
                }
            )
    ){
        // Draws the image layers only for a non-empty url. The image comes first and the gradient
        // box second, so the gradient paints over the photo. It runs from a translucent tint at
        // the top to the fully opaque fallback color at the bottom, keeping the lower text on the
        // same dark tone as the no-image case.
        marketingContent.valuePropositionsImage?.let {
            if(it.url != "") {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // `Crop` fills the whole screen while keeping the image's aspect ratio and
                        // cuts off whatever overflows.
                        AsyncImage(
                            model = it.url,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Gradient overlay
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        Color(0x4D121619),
                                        Color(0xFF121619)
                                    )
                                )
                            )
                    )
                }
            }
        }
        // The 15dp side padding applies only on Compact. On Medium and Expanded this column has no
        // side padding, and the children below add their own proportional insets instead.
        Column(
            modifier = Modifier.padding(
                horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 0.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The uploaded nav logo is used only when `navLogo` is non-null,
            // `uploadedNavLogoEnabled` is true and its url is non-empty. Every other case falls
            // back to `account.logo.url`. For example, an enabled flag with an empty nav logo url
            // still shows the main logo.
            val logoUrl = account.navLogo?.let {
                if(account.uploadedNavLogoEnabled && it.url != "") {
                    it.url
                }
                else {
                    account.logo.url
                }
            } ?: account.logo.url

            // The header is centered horizontally and sits 52dp below the top. It is outside the
            // scrolling column, so it stays in place while the content below scrolls.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 52.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Matches `mainNavFormat` against fixed strings. A value other than these three
                // leaves the row empty, but its 52dp top padding is still reserved.
                when(account.mainNavFormat) {
                    "channel_name_only" -> {
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = account.name,
                            fontSize = (28.0).sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            color = Color(0x99FFFFFF),
                            letterSpacing = (0.16).sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    "channel_name_and_logo" -> {
                        // The logo and name sit side by side with no spacing between them. The
                        // logo keeps its aspect ratio (`Fit`) within a height of 45dp on Compact
                        // and 50dp otherwise.
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if(windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = account.name,
                            fontSize = (28.0).sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            color = Color(0x99FFFFFF),
                            letterSpacing = (0.16).sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    "logo_only" -> {
                        AsyncImage(
                            model = logoUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if(windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            // Only this inner column scrolls, taking the height left below the header.
            // `rememberScrollState` keeps the scroll position across recompositions.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Side insets are 10.5% of `screenWidth` on Expanded, 11.3% on Medium and 0 on
                // Compact, where the outer 15dp padding applies. For example, a Medium screen
                // 700dp wide gives 0.113 × 700 = 79.1dp on each side.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.113f * screenWidth.value).dp else 0.dp,
                            top = 20.dp,
                            end = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.113f * screenWidth.value).dp else 0.dp,
                            bottom = 10.dp
                        ),
                    text = marketingContent.valuePropHeadline,
                    fontSize = (26.0).sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    color = Color.White,
                    letterSpacing = (0.25).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (30.0).sp
                )
                // Uses the same insets as the headline above, so both blocks of text wrap to the
                // same width.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.113f * screenWidth.value).dp else 0.dp,
                            end = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.113f * screenWidth.value).dp else 0.dp,
                            bottom = 10.dp
                        ),
                    text = marketingContent.valuePropSupportingText,
                    fontSize = (16.0).sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    color = Color(0xB3FFFFFF),
                    letterSpacing = (0.16).sp,
                    textAlign = TextAlign.Center,
                    lineHeight = (24.0).sp
                )
                // On Medium the divider uses 11.2% rather than the 11.3% of the texts above. This
                // matches the inset of the two-column row below; on a 700dp screen that is 78.4dp.
                Divider(
                    modifier = Modifier.padding(
                        start = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.112f * screenWidth.value).dp else 0.dp,
                        end = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else if(windowSize == WindowWidthSizeClass.Medium) (0.112f * screenWidth.value).dp else 0.dp,
                        bottom = 20.dp
                    ),
                    thickness = 1.dp,
                    color = Color(0x26FFFFFF),
                    startIndent = 0.dp
                )
                // On Compact, items appear in one column in list order. The 180dp bottom padding
                // leaves empty scroll room after the last item.
                if(windowSize == WindowWidthSizeClass.Compact) {
                    Column(
                        modifier = Modifier
                            .padding(
                                bottom = 180.dp,
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        marketingContent.valuePropositions.forEach { valueProp ->
                            ValuePropRow(
                                windowSize = windowSize,
                                valueProp = valueProp,
                                account = account
                            )
                        }
                    }
                }
                else {
                    // Reached for every class except Compact. Here any non-Expanded class gets the
                    // 11.2% inset, so Medium matches the divider above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else (0.112f * screenWidth.value).dp,
                                end = if(windowSize == WindowWidthSizeClass.Expanded) (0.105f * screenWidth.value).dp else (0.112f * screenWidth.value).dp,
                                bottom = 180.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each of the two columns takes `weight(1f)`, giving each half of the
                        // remaining width. Even indices go to the left column and odd indices to
                        // the right. Five items put 0, 2, 4 on the left and 1, 3 on the right.
                        // Each column stacks on its own, so items of different heights do not line
                        // up across columns.
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Walks every index and keeps only the even ones. An empty list leaves
                            // both columns empty; a single item puts it on the left and leaves the
                            // right empty.
                            for(i in 0 until marketingContent.valuePropositions.size) {
                                if(i % 2 == 0) {
                                    ValuePropRow(
                                        windowSize = windowSize,
                                        valueProp = marketingContent.valuePropositions[i],
                                        account = account
                                    )
                                }
                            }
                        }
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            for(i in 0 until marketingContent.valuePropositions.size) {
                                if(i % 2 == 1) {
                                    ValuePropRow(
                                        windowSize = windowSize,
                                        valueProp = marketingContent.valuePropositions[i],
                                        account = account
                                    )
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
 * Draws one `IconBlock` as a fixed-size circular badge holding its tinted icon, followed by a
 * column with `text1` over `text2`. The 25dp bottom padding spaces consecutive rows in either
 * layout of `MarketingPage3`.
 */
@Composable
fun ValuePropRow(
    windowSize: WindowWidthSizeClass,
    valueProp: IconBlock,
    account: Account
) {
    Row(
        modifier = Modifier
            .padding(
                bottom = 25.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Modifier order matters here. The end padding is applied before `size`, so the 15/20dp
        // gap lies outside the 35/42dp circle. `clip` comes before `background`, so the accent
        // color from `getColor(account.accentColor)` fills only the circle.
        Box(
            modifier = Modifier
                .padding(
                    end = if(windowSize == WindowWidthSizeClass.Compact) 15.dp else 20.dp
                )
                .size(
                    if(windowSize == WindowWidthSizeClass.Compact) 35.dp else 42.dp
                )
                .clip(CircleShape)
                .background(getColor(account.accentColor))
                .align(Alignment.Top)
        ) {
            // The icon stays 24dp and centered whatever the badge size. `ColorFilter.tint`
            // recolors the PNG's visible pixels to white on top of the accent-colored circle.
            AsyncImage(
                model = valueProp.pngUrl,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
        // `text1` is a small bold label with wide letter spacing. `text2` is dimmer body text at
        // 14sp. The column takes whatever width remains after the badge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = 2.dp),
                text = valueProp.text1,
                fontSize = (13.0).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
                color = Color.White,
                letterSpacing = (1.16).sp,
                lineHeight = (16.0).sp
            )
            Text(
                text = valueProp.text2,
                fontSize = (14.0).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                color = Color(0x99FFFFFF),
                letterSpacing = (0.25).sp,
                lineHeight = (20.0).sp
            )
        }
    }
}
