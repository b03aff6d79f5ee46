/*
 * Builds a dark, full-screen marketing page that previews a channel's videos. At the top is a
 * fixed header whose content (name, logo or both) is picked by account.mainNavFormat. Below it is
 * a scrolling section with a heading, the preview title and description, a video count, and the
 * preview videos. Compact widths stack the videos in one column with fixed thumbnail sizes; wider
 * widths split them into two equal columns by index parity, with thumbnails sized from the screen
 * dimensions. Tapping any video passes a VideoDetails sheet type to updateSheetType, while
 * updateModalType is only forwarded to each HorizontalVideoPreview.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.renlezo.mobile_views.elements.HorizontalVideoPreview
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * screenWidth and screenHeight only affect layout outside the compact width class, where they
 * scale the description padding and the thumbnail sizes; in the compact class everything uses
 * fixed dp values.
 */
@Composable
fun MarketingPage4(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    marketingContent: MarketingContent,
    updateSheetType: (type: SheetTypes) -> Unit,
    updateModalType: (type: SheetTypes) -> Unit
) {

    // The spacing values are plain Ints that become dp only where they are used, so the same
    // number can act as padding or as a gutter.
    val largeSpacer = 25

    val smallSpacer = 10

    val horizontalPadding = 15

    val mediumSpacer = 20

    // The Box only supplies the fixed dark background behind the page; everything visible is laid
    // out by the Column inside it.
    Box(Modifier.fillMaxSize().background(Color(0xFF121619))){
        Column(modifier = Modifier) {

            // The uploaded nav logo is used only when the upload flag is set, navLogo is non-null
            // and its url is not empty. Otherwise the main logo url is used, so with the flag on
            // but an empty nav url the page falls back to account.logo.url.
            val logoImage = if (account.uploadedNavLogoEnabled && account.navLogo != null) {
                // The !! here relies on the null check in the enclosing condition; navLogo is read
                // again rather than captured, so both reads must stay behind that check.
                if (account.navLogo!!.url != "") {
                    account.navLogo!!.url
                } else {
                    account.logo.url
                }
            } else {
                account.logo.url
            }

            // The header Row is outside the scrolling column, so the channel name or logo stays at
            // the top while the preview content scrolls beneath it.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 52.dp),
                horizontalArrangement = Arrangement.Center
            ) {

                // Any format string other than these three renders nothing, which leaves an empty
                // row that still takes up its 52dp of top padding.
                when(account.mainNavFormat) {
                    "channel_name_only" -> {
                        Text(
                            text = account.name,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    "channel_name_and_logo" -> {
                        // The logo is 45dp tall in the compact class and 50dp otherwise.
                        // ContentScale.Fit keeps its aspect ratio within that height, and no
                        // spacer separates it from the name that follows.
                        AsyncImage(
                            model = logoImage,
                            contentDescription = "",
                            modifier = Modifier.height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )

                        Text(
                            text = account.name,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            color = Color(0x99FFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    "logo_only" -> {
                        AsyncImage(
                            model = logoImage,
                            contentDescription = "",
                            modifier = Modifier.height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    else -> {}
                }

            }

            // This column owns the only scroll state on the page. Its 180dp bottom padding leaves
            // empty space after the last video, so the final items can scroll well up from the
            // bottom edge.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(bottom = 180.dp)
            ) {
                Column(
                    modifier = Modifier
                ) {

                    // The fixed heading is centred with the same side padding as the title below
                    // it, and mediumSpacer separates it from the header row.
                    Text(
                        text = "PREVIEW CONTENT",
                        modifier = Modifier
                            .padding(start = horizontalPadding.dp, top = mediumSpacer.dp, end = horizontalPadding.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xDEFFFFFF),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 1.sp,
                        textAlign = TextAlign.Center
                    )

                    // The title wraps and stays centred. Its bottom padding of smallSpacer is the
                    // only gap before the description.
                    Text(
                        text = marketingContent.previewContentTitle,
                        modifier = Modifier
                            .padding(start = horizontalPadding.dp, end = horizontalPadding.dp, bottom = smallSpacer.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xFFFFFFFF),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 30.sp
                    )

                    // The description inset grows with the window. In the compact class it is
                    // 15dp. In the Medium class it is 11.3% of the width, so 700dp gives 79.1dp.
                    // Otherwise it is 10.5%, so 1000dp gives 105dp.
                    val horizontalPadding2 = if (windowSize == WindowWidthSizeClass.Compact) {
                        horizontalPadding.dp
                    } else if (windowSize == WindowWidthSizeClass.Medium) {
                        (screenWidth.value * .113).dp
                    } else {
                        (screenWidth.value * .105).dp
                    }

                    Text(
                        text = marketingContent.previewContentDescription,
                        modifier = Modifier
                            .padding(start = horizontalPadding2, end = horizontalPadding2, bottom = mediumSpacer.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color(0xB3FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )

                    // The compact class uses 15, while wider classes use 25 to match the
                    // largeSpacer gutter of the two-column grid. This value sets the divider's and
                    // the count's start and bottom padding; their end padding stays at
                    // horizontalPadding in every class.
                    val horizontalSpacerSize = if (windowSize == WindowWidthSizeClass.Compact) {
                        horizontalPadding
                    } else {
                        largeSpacer
                    }

                    // The divider is inset 15dp on the end in every class, so in wider classes it
                    // is inset more on the start (25dp) than on the end.
                    Divider(
                        modifier = Modifier.padding(start = horizontalSpacerSize.dp, end = horizontalPadding.dp, bottom = horizontalSpacerSize.dp),
                        color = Color(0x26FFFFFF),
                        thickness = 1.dp
                    )

                    // The count is the raw size of the preview list. For an empty list it reads "0
                    // Videos", and no video rows are drawn below it.
                    Text(
                        text = "${marketingContent.previewVideoList.videos.size} Videos",
                        modifier = Modifier
                            .padding(start = horizontalSpacerSize.dp, end = horizontalPadding.dp, bottom = horizontalSpacerSize.dp),
                        color = Color(0xDEFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )
                }

                // The compact class gets a single list. Its Column has start padding only, so the
                // rows sit against the end edge and any extra width is left to
                // HorizontalVideoPreview.
                if (windowSize == WindowWidthSizeClass.Compact) {
                    Column(
                        modifier = Modifier
                            .padding(start = horizontalPadding.dp, top = mediumSpacer.dp),
                        verticalArrangement = Arrangement.spacedBy(smallSpacer.dp)
                    ) {
                        // Every video is drawn with a fixed 162 by 91 dp thumbnail, no channel and
                        // the channel section hidden. The videos appear in list order, spaced by
                        // smallSpacer.
                        marketingContent.previewVideoList.videos.forEach { thisVideo ->
                            HorizontalVideoPreview(
                                windowSize = windowSize,
                                screenWidth = screenWidth,
                                video = thisVideo,
                                channel = null,
                                isPlaying = false,
                                thumbnailWidth = 162.dp,
                                thumbnailHeight = 91.dp,
                                updateModalType = updateModalType,
                                expanded = false,
                                showChannelSection = false
                            ) {
                                // The tap handler captures thisVideo, so each row opens its own
                                // video. The full preview list is passed along with it.
                                updateSheetType(SheetTypes.VideoDetails(thisVideo, null, marketingContent.previewVideoList.videos, false))
                            }
                        }
                    }
                } else {

                    // Both columns have weight 1f, so they split the width left after the 25dp
                    // side padding and the 20dp gutter equally, whatever their contents.
                    Row(
                        modifier = Modifier
                            .padding(start = largeSpacer.dp, end = largeSpacer.dp),
                        horizontalArrangement = Arrangement.spacedBy(mediumSpacer.dp)
                    ) {
                        // Even-indexed videos go in the left column
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(smallSpacer.dp)
                        ) {

                            // Each column walks every index and keeps only its parity. With five
                            // videos, for example, the left column shows indices 0, 2 and 4 and
                            // the right shows 1 and 3, so the left column can be one item longer.
                            marketingContent.previewVideoList.videos.indices.forEach { index ->
                                if (index % 2 == 0) {
                                    // Thumbnail size depends on the window class. In the Medium
                                    // class it is 20% of the width by 8% of the height, so 700 by
                                    // 900 dp gives 140 by 72 dp. Otherwise it is 22% by 17%, so
                                    // 1000 by 800 dp gives 220 by 136 dp.
                                    HorizontalVideoPreview(
                                        windowSize = windowSize,
                                        screenWidth = screenWidth,
                                        video = marketingContent.previewVideoList.videos[index],
                                        channel = null,
                                        isPlaying = false,
                                        thumbnailWidth = if (windowSize == WindowWidthSizeClass.Medium) {
                                            (screenWidth.value * .20).dp
                                        } else {
                                            (screenWidth.value * .22).dp
                                        },
                                        thumbnailHeight = if (windowSize == WindowWidthSizeClass.Medium) {
                                            (screenHeight.value * .08).dp
                                        } else {
                                            (screenHeight.value * .17).dp
                                        },
                                        updateModalType = updateModalType,
                                        expanded = false,
                                        showChannelSection = false
                                    ) {
                                        // The index is captured per lambda, so the sheet opens the
                                        // video drawn in this cell, together with the whole
                                        // preview list.
                                        updateSheetType(SheetTypes.VideoDetails(marketingContent.previewVideoList.videos[index], null, marketingContent.previewVideoList.videos, false))
                                    }
                                }
                            }

                        }

                        // Odd-indexed videos go in the right column
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(smallSpacer.dp)
                        ) {
                            // This column makes a second pass over all indices to pick the odd
                            // ones; its sizing must stay in step with the left column, or the two
                            // columns will look different.
                            marketingContent.previewVideoList.videos.indices.forEach { index ->
                                if (index % 2 == 1) {
                                    // The thumbnail width and height use the same window-class
                                    // rules as the left column, so items in both columns match in
                                    // size.
                                    HorizontalVideoPreview(
                                        windowSize = windowSize,
                                        screenWidth = screenWidth,
                                        video = marketingContent.previewVideoList.videos[index],
                                        channel = null,
                                        isPlaying = false,
                                        thumbnailWidth = if (windowSize == WindowWidthSizeClass.Medium) {
                                            (screenWidth.value * .20).dp
                                        } else {
                                            (screenWidth.value * .22).dp
                                        },
                                        thumbnailHeight = if (windowSize == WindowWidthSizeClass.Medium) {
                                            (screenHeight.value * .08).dp
                                        } else {
                                            (screenHeight.value * .17).dp
                                        },
                                        updateModalType = updateModalType,
                                        expanded = false,
                                        showChannelSection = false
                                    ) {
                                        // The same VideoDetails construction as the left column,
                                        // indexed by this cell's odd index into the shared list.
                                        updateSheetType(SheetTypes.VideoDetails(marketingContent.previewVideoList.videos[index], null, marketingContent.previewVideoList.videos, false))
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    }

}
