/*
 * Builds the subscriber's personal page as one vertically scrolling column on a dark background: a
 * header, an optional Continue Watching section and a My Favorites list. Continue Watching videos
 * come from subscriberContent. Favorites come from contentViewModel.findFavorites(), and each
 * video's channel comes from findChannelForVideo, so every rendered item triggers one view-model
 * lookup. Taps never navigate directly. They build SheetTypes values and pass them to
 * updateSheetType, while updateModalType is handed on to the preview elements. When there are no
 * favorites, an explanatory sentence with an inline heart icon is shown instead.
 */
package com.renlezo.mobile_views.subscriber_views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.HorizontalVideoPreview
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.reuseable_elements.VerticalVideoPreview
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Inline content slot for the empty-favorites text. It receives the inline content id string,
 * ignores it, and draws a white outlined heart inside the 18sp placeholder defined below.
 */
internal val favoriteIconInlineContent: @Composable (String) -> Unit = {
    Icon(imageVector = Icons.Outlined.FavoriteBorder,
        contentDescription = "",
        tint = Color.White
    )
}

/**
 * All data is read from the parameters and contentViewModel at composition time. The page keeps no
 * state of its own other than its scroll positions.
 */
@Composable
fun MyStuffPage(navController: NavHostController, subscriberContent: SubscriberContent, windowSize: WindowWidthSizeClass, screenWidth: Dp, updateSheetType: (SheetTypes) -> Unit, updateModalType: (SheetTypes) -> Unit, contentViewModel: ContentViewModel, account: Account){


    // Fetched on every recomposition. The result decides both which favorites are listed and
    // whether the empty-state text appears.
    val favoriteVideos = contentViewModel.findFavorites()

    // TopStart alignment pins the scrolling column to the top-left corner of the full-screen
    // background.
    Box(Modifier
        .fillMaxSize()
        .background(Color(0xFF121619)),
        contentAlignment = Alignment.TopStart) {

        // The header and all sections live inside this single scroll state, so everything scrolls
        // together, header included.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(
                rememberScrollState(),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // As the first child of the scrolling column, the header scrolls away with the rest of
            // the page.
            SubscriberHeader(windowSize, account, 1f, updateSheetType)


            // Load last watched section if data is populated
            if (subscriberContent.continueVideos.isNotEmpty()) {
                // The whole heading row is clickable. It opens a VideoList sheet titled "Continue
                // Watching" that holds the complete continueVideos list, not just the visible
                // thumbnails.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 24.dp,
                        bottom = 13.dp
                    )
                    .clickable(
                        onClick = {
                            updateSheetType(SheetTypes.VideoList("Continue Watching", subscriberContent.continueVideos))
                        }
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    // The 8dp end padding sets the gap between the label and the arrow icon.
                    Text(
                        text = "Continue Watching",
                        color = Color(0xDEFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        modifier = Modifier
                            .padding(
                                end = 8.dp
                            ),
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowRight,
                        contentDescription = "",
                        tint = Color(0xDEFFFFFF)
                    )
                }


                // horizontalScroll comes before padding in the modifier chain. The side padding is
                // therefore part of the scrolled content and scrolls along with the first and last
                // thumbnails.
                Row(modifier = Modifier
                    .horizontalScroll(
                        rememberScrollState()
                    )
                    .padding(
                        horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        vertical = 0.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Each card looks up its own channel. When no channel is found, null is passed
                    // as the channel and an empty list as moreVideos.
                    for (item in subscriberContent.continueVideos) {

                        // Find the video's channel and its videos
                        val thisChannel = contentViewModel.findChannelForVideo(videoId = item.id)
                        val thisChannelVideos = thisChannel?.videos ?: listOf()

                        // Card size depends on the window: 223x125dp on Compact and 290x163dp on
                        // larger windows.
                        VerticalVideoPreview(
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            video = item,
                            channel = thisChannel,
                            moreVideos = thisChannelVideos,
                            isPlaying = false,
                            thumbnailWidth = if (windowSize == WindowWidthSizeClass.Compact) 223.dp else 290.dp,
                            thumbnailHeight = if (windowSize == WindowWidthSizeClass.Compact) 125.dp else 163.dp,
                            updateSheetType = updateSheetType,
                            updateModalType = updateModalType)
                    }


                }

                // The divider is drawn only when the Continue Watching section is shown, so the
                // favorites heading sits directly under the header otherwise.
                Divider(modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 20.dp
                ), color = Color(0x26FFFFFF), thickness = 1.dp, startIndent = 0.dp)
            }

            // Favorites heading
            Text(
                text = "My Favorites",
                color = Color(0xDEFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                modifier = Modifier
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 19.dp,
                        bottom = 15.dp
                    ),
            )

            // Load favorited videos
            if (favoriteVideos.isNotEmpty()){
                // Favorites are listed in the order findFavorites returns them. Each one triggers
                // its own channel lookup.
                for (item in favoriteVideos) {
                    // Find the video's channel
                    val thisChannel = contentViewModel.findChannelForVideo(videoId = item.id)
                    // Two paddings are stacked. The first adds 10dp below each item, and the
                    // second adds the 15dp or 25dp side inset used across the page.
                    Column(modifier = Modifier
                        .padding(
                            start = 0.dp,
                            end = 0.dp,
                            bottom = 10.dp,
                            top = 0.dp
                        )
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                            vertical = 0.dp
                        )
                        , verticalArrangement =  Arrangement.Top
                        , horizontalAlignment = Alignment.Start) {
                        // Thumbnails are 229x128dp on Expanded and 162x91dp on Compact and Medium.
                        // The trailing lambda is the tap handler that opens the details sheet for
                        // this video.
                        HorizontalVideoPreview(
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            video = item,
                            channel = thisChannel,
                            isPlaying = false,
                            thumbnailWidth = if (windowSize == WindowWidthSizeClass.Expanded) 229.dp else 162.dp,
                            thumbnailHeight = if (windowSize == WindowWidthSizeClass.Expanded) 128.dp else 91.dp,
                            updateModalType = updateModalType,
                            expanded = false,
                            showChannelSection = true) {
                            // Show the video details
                            // Get the channel videos
                            val channelVideos = thisChannel?.videos ?: listOf()
                            // The details sheet shows the channel section. The channel video
                            // list is built only when the preview is tapped, not when the list
                            // renders.
                            updateSheetType(SheetTypes.VideoDetails(
                                video = item,
                                channel = thisChannel,
                                moreVideos = channelVideos,
                                showChannelSectionInPopup = true))
                        }
                    }
                }
            } else {
                // Empty-state text. The id passed to appendInlineContent must match the key in the
                // inlineContent map below, or the icon is not drawn.
                Text(
                    text = buildAnnotatedString {
                        append("Use the ")
                        // alternateText is what Compose displays if the id has no matching entry,
                        // and it is also the text accessibility services read in place of the
                        // icon.
                        appendInlineContent(id = "inlineContent", alternateText = "[icon]")
                        // The leading space keeps a gap between the inline icon and the following
                        // word.
                        append(" icon when you find a video you love and want to keep track of. Videos you add will appear here.")
                    },
                    color = Color(0xDEFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp,
                    modifier = Modifier
                        .padding(
                            start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        ),
                    inlineContent = mapOf(
                        "inlineContent" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 18.sp,
                                height = 18.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
                            ),
                            children = favoriteIconInlineContent
                        )
                    )
                )
            }

        }
    }
}
