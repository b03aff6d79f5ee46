/*
 * Builds the subscriber home screen in Jetpack Compose as one vertically scrolling column. The
 * column holds an intro area with an optional video or image background, then a featured link,
 * video or channel, an optional announcement, and up to three horizontal video carousels. The
 * window width class picks the layout. On Compact widths the intro area is 300.dp tall and the
 * supporting text and featured block sit below it. On wider windows they are laid over the intro
 * background. Every button and section header passes the user's choice upward through
 * updateSheetType or opens a URL, so the screen keeps no state of its own beyond scroll positions.
 * The vertical scroll offset becomes a 0 to 1 fraction that is handed to SubscriberHeader, which
 * is drawn last so it floats above the scrolling content.
 */
package com.bririzo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.getColor
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.BackgroundVideoPlayerView
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.reuseable_elements.ShowMoreText
import com.renlezo.mobile_views.elements.reuseable_elements.VerticalVideoPreview
import com.renlezo.mobile_views.subscriber_views.SubscriberHeader
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Composes the whole screen from one SubscriberContent and one Account, which the body only reads.
 * User actions leave through updateSheetType, the URI handler, or the updateModalType callback
 * handed to ShowMoreText and VerticalVideoPreview. The window classes are split by two checks:
 * Compact against the rest, and inside the rest Medium against everything else, which covers
 * Expanded. Much of the layout appears twice, once for Compact and once for wider windows, so a
 * change to one copy usually needs the same change in the other.
 */
@Composable
fun HomePage(
    navController: NavHostController,
    deviceViewModel: DeviceViewModel,
    userViewModel: UserViewModel,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    subscriberContent: SubscriberContent,
    account: Account,
    updateModalType: (SheetTypes) -> Unit,
    updateSheetType: (SheetTypes) -> Unit,
    contentViewModel: ContentViewModel,
    backgroundStop: MutableState<Boolean>
) {
    // Read here because a CompositionLocal can only be read during composition. The onClick
    // lambdas of the custom-link buttons run later, outside composition, and call openUri on this
    // captured handler.
    val uriHandler = LocalUriHandler.current
    // One scroll state serves two readers. The Column's verticalScroll modifier moves the content
    // with it, and headerScrollFraction reads its pixel value. Because value is read during
    // composition, each scroll change recomposes HomePage and recomputes the fraction. Example:
    // with scrollHeight 300.dp at density 2 (600 px), a scroll of 150 px gives 0.25, and anything
    // from 600 px up is capped at 1.
    val scrollState = rememberScrollState()

    // Height of the intro area, and also the scroll distance over which headerScrollFraction
    // climbs from 0 to 1. Compact is fixed at 300.dp. Other classes take a share of the screen
    // height: a screen 800.dp tall gives 336.dp for Medium and 600.dp for Expanded.
    val scrollHeight = if (windowSize == WindowWidthSizeClass.Compact) {
        300.dp
    } else {
        // The when has only a Medium case and an else, so every non-Compact class other than
        // Medium gets the 0.75 factor, Expanded included.
        screenHeight * when(windowSize) {
            WindowWidthSizeClass.Medium -> 0.42f
            else -> 0.75f
        }
    }

    // How far the intro area has been scrolled, capped at 1
    val headerScrollFraction = (scrollState.value.toFloat() / with (LocalDensity.current) { scrollHeight.toPx() }).coerceAtMost(1f)

    // The outer Box stacks two layers in order: first the scrolling Column, then SubscriberHeader.
    // The header is therefore drawn over the content and stays in place while the content scrolls.
    Box(
        modifier = Modifier
            .background(Color(0xFF121619))
            .fillMaxSize()
    ) {
        // Everything that scrolls lives in this Column. It repeats the outer Box's background
        // colour, so any gap between sections shows the same base colour.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .background(Color(0xFF121619))
        ) {
            // Intro area. Its children are drawn in order, so background media, dimming layer,
            // bottom fade and the text Row stack from back to front, each covering the same
            // scrollHeight-tall box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(scrollHeight)
            ) {
                // Both conditions must hold for the video branch. A format of "video" with a null
                // backgroundVideo fails here and also fails the "image" test below. The intro area
                // then shows only the page colour behind the text, and so does any format string
                // other than "video" or "image".
                if (subscriberContent.introductionBackgroundFormat == "video" && subscriberContent.backgroundVideo != null){
                    // The !! relies on the null check in the condition just above. backgroundStop
                    // is passed on as the same MutableState object, so the caller and the player
                    // share it.
                    BackgroundVideoPlayerView(subscriberContent.backgroundVideo!!, backgroundStop)

                    // Dimming layer: the page background colour with partial alpha, laid over the
                    // video to darken it under the white text.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(scrollHeight)
                            .background(Color(0x66121619))
                    )

                    // Vertical gradient from fully transparent to the opaque page colour. It makes
                    // the bottom edge of the media blend into the Column background that continues
                    // below the intro area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(scrollHeight)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x00121619),
                                        Color(0xFF121619)
                                    )
                                )
                            )
                    )
                } else if (subscriberContent.introductionBackgroundFormat == "image") {
                    // This branch puts no null check in its condition. The ?. operator hands
                    // AsyncImage a null model when homePageBackgroundAsset is missing, instead of
                    // throwing. The image is cropped to cover the whole area.
                    AsyncImage(
                        contentScale = ContentScale.Crop,
                        model = subscriberContent.homePageBackgroundAsset?.url,
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize(),
                    )

                    // Same dimming layer as the video branch, sized with fillMaxSize. Inside this
                    // fixed-height Box that covers the same scrollHeight-tall area.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0x66121619))
                    )

                    // Same transparent-to-opaque fade as the video branch, so both media types end
                    // in the page colour at the bottom edge.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x00121619),
                                        Color(0xFF121619)
                                    )
                                )
                            )
                    )
                }

                // Horizontal placement of the intro text. Compact always starts on the left. Wider
                // windows follow introductionLayout: exactly "left" gives Start, and any other
                // value, including an unknown or empty one, pushes the text to End.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = if (windowSize == WindowWidthSizeClass.Compact || subscriberContent.introductionLayout == "left") Arrangement.Start else Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // align(Alignment.Bottom) overrides the Row's Top alignment for this child
                    // only, so the text block sits against the bottom edge of the intro area.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .width(
                                if (windowSize == WindowWidthSizeClass.Compact) {
                                    // Compact uses the full screen width, and the 15.dp padding
                                    // below insets the content on both sides.
                                    screenWidth
                                } else {
                                    when (windowSize) {
                                        // Medium takes 69% of the width but never less than
                                        // 534.dp. A 700.dp screen gives 483.dp, which is raised to
                                        // 534.dp, while 900.dp gives 621.dp. Expanded takes 58%,
                                        // for example 696.dp of a 1200.dp screen.
                                        WindowWidthSizeClass.Medium -> maxOf(screenWidth * 0.69f, 534.dp)
                                        else -> screenWidth * 0.58f
                                    }
                                }
                            ).padding(
                                horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                            )
                    ) {
                        // Headline capped at two lines. Its own horizontal padding adds to the
                        // Column's, so the text starts 50.dp inside the column's outer edge on
                        // wide windows and 30.dp on Compact.
                        Text(
                            text = subscriberContent.introductionHeadline,
                            color = Color(0xFFFFFFFF),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            lineHeight = 36.sp,
                            maxLines = 2,
                            modifier = Modifier
                                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                                .padding(bottom = 4.dp)
                        )

                        // On wider windows the supporting text and featured block are drawn inside
                        // the intro area, over the background. On Compact they are drawn after the
                        // intro area instead, in the Compact branch further down.
                        if (windowSize != WindowWidthSizeClass.Compact) {
                            // Same arguments as the Compact copy further down, plus an explicit
                            // width that repeats the enclosing Column's width formula. Its padding
                            // then adds to the Column's own.
                            ShowMoreText(
                                windowSize = windowSize,
                                text = subscriberContent.introductionSupportingText,
                                title = subscriberContent.introductionHeadline,
                                subtitle = "",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                color = Color(0xCCFFFFFF),
                                letterSpacing = 0.16.sp,
                                lineHeight = 24.sp,
                                maxLines = 3,
                                textAlign = TextAlign.Left,
                                modifier = Modifier
                                    .width(
                                        when (windowSize) {
                                            // Keep this in step with the Medium and Expanded
                                            // widths of the enclosing Column; if they differ, the
                                            // text width no longer matches the column it sits in.
                                            WindowWidthSizeClass.Medium -> maxOf(screenWidth * 0.69f, 534.dp)
                                            else -> screenWidth * 0.58f
                                        }
                                    )
                                    .padding(
                                        horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                                    )
                                    .padding(
                                        top = 10.dp,
                                        bottom = 20.dp
                                    ),
                                updateModalType = updateModalType
                            )

                            // The featured area has variants chosen by exact, case-sensitive
                            // string matches on featuredSection. "custom" shows a link button,
                            // while "video" and "channel" show a thumbnail card. Any other value
                            // shows nothing in this area.
                            if (subscriberContent.featuredSection == "custom") {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                                ) {
                                    // Opens customButtonUrl through the captured URI handler. Both
                                    // fill and border use the account's accent colour as converted
                                    // by getColor, at a fixed 185 by 36 dp.
                                    RenlezoButton(
                                        onClick = { uriHandler.openUri(subscriberContent.customButtonUrl) },
                                        content = {
                                            Row(
                                                horizontalArrangement = Arrangement.Center,
                                                verticalAlignment = Alignment.Top,
                                                modifier = Modifier
                                                    .fillMaxSize()
                                            ) {
                                                // The label is upper-cased at display time, so a
                                                // customButtonText of "Visit store" is shown as
                                                // "VISIT STORE".
                                                Text(
                                                    text = subscriberContent.customButtonText.uppercase(),
                                                    color = Color(0xFFFFFFFF),
                                                    fontSize = 13.sp,
                                                    fontWeight = FontWeight.Bold,
                                                    fontFamily = robotoFontFamily,
                                                    modifier = Modifier
                                                        .align(Alignment.CenterVertically)
                                                )
                                            }
                                        },
                                        bgColor = getColor(account.accentColor),
                                        borderColor = getColor(account.accentColor),
                                        width = 185.dp,
                                        height = 36.dp,
                                        enabled = true,
                                        shape = RoundedCornerShape(3.dp)
                                    )
                                }
                            }

                            // Card for a featured video or channel. From here on, !! assumes the
                            // data for the chosen variant is present: introVideo for "video",
                            // introChannel for "channel". If it is missing, composition throws a
                            // NullPointerException.
                            if (arrayOf("video", "channel").contains(subscriberContent.featuredSection)) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 15.dp)
                                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                                ) {
                                    // For "channel" the thumbnail needs both introChannel and its
                                    // thumbRect. For "video" it uses introVideo.thumb720Url. The
                                    // image is cropped into a 166 by 93 dp box with 4.dp rounded
                                    // corners.
                                    AsyncImage(
                                        contentScale = ContentScale.Crop,
                                        model = if (subscriberContent.featuredSection == "channel") subscriberContent.introChannel!!.thumbRect!!.url else subscriberContent.introVideo!!.thumb720Url,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(4.dp))
                                            .size(166.dp, 93.dp)
                                    )

                                    // Text column placed 25.dp right of the thumbnail. It holds
                                    // the label, the title and the action buttons.
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                        modifier = Modifier.padding(start = 25.dp)
                                    ) {
                                        Text(
                                            text = "FEATURED ${if(subscriberContent.featuredSection == "video") "VIDEO" else account.channelTerm.uppercase()}",
                                            color = Color(0xDEFFFFFF),
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = robotoFontFamily,
                                            letterSpacing = 1.5.sp,
                                        )
                                        // The title comes from the same object whose thumbnail is
                                        // shown, capped at two lines.
                                        Text(
                                            text = if (subscriberContent.featuredSection == "video") subscriberContent.introVideo!!.title else subscriberContent.introChannel!!.title,
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = robotoFontFamily,
                                            letterSpacing = 0.4.sp,
                                            maxLines = 2
                                        )
                                        // Action row: a filled primary button and, when a second
                                        // target exists, an outlined one, spaced 15.dp apart.
                                        Row(
                                            horizontalArrangement = Arrangement.spacedBy(15.dp),
                                            verticalAlignment = Alignment.Top,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 15.dp)
                                                .padding(bottom = 25.dp)
                                        ) {
                                            // Only the "video" section uses the channel of the
                                            // intro video; a "channel" section may have no intro
                                            // video id.
                                            val introVideoChannel = subscriberContent.introVideoId?.let { contentViewModel.findChannelForVideo(it) }
                                            // Primary action; the lambda checks featuredSection
                                            // when clicked. For "video" it opens VideoDetails with
                                            // introVideo, the channel looked up from introVideoId
                                            // (possibly null), and that channel's videos, or an
                                            // empty list when no channel was found. For "channel"
                                            // it opens ChannelDetails for introChannel.
                                            RenlezoButton(
                                                onClick = {
                                                    if (subscriberContent.featuredSection == "video") {
                                                        updateSheetType(SheetTypes.VideoDetails(subscriberContent.introVideo!!, introVideoChannel, introVideoChannel?.videos ?: listOf(), true))
                                                    } else {
                                                        updateSheetType(SheetTypes.ChannelDetails(subscriberContent.introChannel!!))
                                                    }
                                                },
                                                content = {
                                                    Row(
                                                        horizontalArrangement = Arrangement.Center,
                                                        verticalAlignment = Alignment.Top,
                                                        modifier = Modifier
                                                            .fillMaxSize()
                                                    ) {
                                                        // Icon, label and button width switch together on
                                                        // featuredSection. A video gets play_circle, "PLAY"
                                                        // and 95.dp. Anything else gets playlist_play,
                                                        // "DETAILS" and 117.dp.
                                                        Icon(
                                                            painter = painterResource(
                                                                id = if (subscriberContent.featuredSection == "video") R.drawable.play_circle else R.drawable.playlist_play
                                                            ),
                                                            contentDescription = "",
                                                            tint = Color.White,
                                                            modifier = Modifier
                                                                .padding(end = 10.dp)
                                                                .align(Alignment.CenterVertically)
                                                        )
                                                        Text(
                                                            text = if (subscriberContent.featuredSection == "video") "PLAY" else "DETAILS",
                                                            color = Color(0xFFFFFFFF),
                                                            fontSize = 13.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            fontFamily = robotoFontFamily,
                                                            modifier = Modifier
                                                                .align(Alignment.CenterVertically)
                                                        )
                                                    }
                                                },
                                                bgColor = getColor(account.accentColor),
                                                borderColor = getColor(account.accentColor),
                                                width = if (subscriberContent.featuredSection == "video") 95.dp else 117.dp,
                                                height = 36.dp,
                                                enabled = true,
                                                shape = RoundedCornerShape(3.dp)
                                            )
                                            // The second button appears only when it has a target:
                                            // for "video" a channel found for the intro video, for
                                            // "channel" a trailerVideo. Because && short-circuits,
                                            // introChannel!! is evaluated only when
                                            // featuredSection is "channel".
                                            if ((subscriberContent.featuredSection == "video" && introVideoChannel != null) || (subscriberContent.featuredSection == "channel" && subscriberContent.introChannel!!.trailerVideo != null)) {
                                                RenlezoButton(
                                                    onClick = {
                                                        if (subscriberContent.featuredSection == "video") {
                                                            // introVideoChannel is a val fixed for this
                                                            // composition, and the enclosing if already found it
                                                            // non-null in the "video" case, so this !! does not
                                                            // throw.
                                                            updateSheetType(SheetTypes.ChannelDetails(introVideoChannel!!))
                                                        } else {
                                                            // The trailer opens as VideoDetails with the
                                                            // featured channel as context and that channel's
                                                            // full video list, the reverse of the primary
                                                            // button's video case.
                                                            updateSheetType(SheetTypes.VideoDetails(subscriberContent.introChannel!!.trailerVideo!!, subscriberContent.introChannel!!, subscriberContent.introChannel!!.videos, true))
                                                        }
                                                    },
                                                    content = {
                                                        Row(
                                                            horizontalArrangement = Arrangement.Center,
                                                            verticalAlignment = Alignment.Top,
                                                            modifier = Modifier
                                                                .fillMaxSize()
                                                        ) {
                                                            // Outlined, text-only button with a transparent
                                                            // fill, a white border and a fixed 100.dp width. Its
                                                            // label is "PLAYLIST" when it opens a channel and
                                                            // "TRAILER" when it opens a video.
                                                            Text(
                                                                text = if (subscriberContent.featuredSection == "video") "PLAYLIST" else "TRAILER",
                                                                color = Color(0xFFFFFFFF),
                                                                fontSize = 13.sp,
                                                                fontWeight = FontWeight.Bold,
                                                                fontFamily = robotoFontFamily,
                                                                modifier = Modifier
                                                                    .align(Alignment.CenterVertically)
                                                            )
                                                        }
                                                    },
                                                    bgColor = Color.Transparent,
                                                    borderColor = Color.White,
                                                    width = 100.dp,
                                                    height = 36.dp,
                                                    enabled = true,
                                                    shape = RoundedCornerShape(3.dp)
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

            // Compact-only block, drawn below the intro area inside the scrolling Column: the
            // supporting text, then the featured link or card. It repeats the wide layout with
            // three differences: a divider before the card, a smaller thumbnail, and the buttons
            // in their own full-width row.
            if (windowSize == WindowWidthSizeClass.Compact) {
                // Unlike the wide copy, this ShowMoreText gets no explicit width, only padding.
                ShowMoreText(
                    windowSize = windowSize,
                    text = subscriberContent.introductionSupportingText,
                    title = subscriberContent.introductionHeadline,
                    subtitle = "",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xCCFFFFFF),
                    letterSpacing = 0.16.sp,
                    lineHeight = 24.sp,
                    maxLines = 3,
                    textAlign = TextAlign.Left,
                    modifier = Modifier
                        .padding(
                            horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        )
                        .padding(
                            top = 10.dp,
                            bottom = 20.dp
                        ),
                    updateModalType = updateModalType
                )

                // Same custom link button as in the wide layout, placed here under the supporting
                // text.
                if (subscriberContent.featuredSection == "custom") {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                    ) {
                        RenlezoButton(
                            onClick = { uriHandler.openUri(subscriberContent.customButtonUrl) },
                            content = {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier
                                        .fillMaxSize()
                                ) {
                                    Text(
                                        text = subscriberContent.customButtonText.uppercase(),
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = robotoFontFamily,
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            },
                            bgColor = getColor(account.accentColor),
                            borderColor = getColor(account.accentColor),
                            width = 185.dp,
                            height = 36.dp,
                            enabled = true,
                            shape = RoundedCornerShape(3.dp)
                        )
                    }
                }

                // Compact featured card. It carries the same !! preconditions as the wide card:
                // the data for the selected variant must be present.
                if (arrayOf("video", "channel").contains(subscriberContent.featuredSection)) {
                    // Thin rule above the card. The wide layout draws no such line.
                    Divider(
                        color = Color(0x26FFFFFF),
                        thickness = 1.dp,
                        modifier = Modifier
                            .padding(
                                horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                            )
                    )
                    // Thumbnail and text side by side, inset to match the supporting text above.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp)
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                    ) {
                        // The thumbnail shrinks to 101 by 57 dp, keeping nearly the same
                        // proportions as the 166 by 93 dp wide version.
                        AsyncImage(
                            contentScale = ContentScale.Crop,
                            model = if (subscriberContent.featuredSection == "channel") subscriberContent.introChannel!!.thumbRect!!.url else subscriberContent.introVideo!!.thumb720Url,
                            contentDescription = "",
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .size(101.dp, 57.dp)
                        )

                        // Text column 15.dp from the thumbnail. Unlike the wide card it holds only
                        // the label and title, and the buttons follow in a separate row.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.padding(start = 15.dp)
                        ) {
                            // The label is built exactly as in the wide card, so a channelTerm
                            // change shows in both.
                            Text(
                                text = "FEATURED ${if(subscriberContent.featuredSection == "video") "VIDEO" else account.channelTerm.uppercase()}",
                                color = Color(0xDEFFFFFF),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 1.5.sp,
                            )
                            // Title with the same source and two-line cap as the wide card.
                            Text(
                                text = if (subscriberContent.featuredSection == "video") subscriberContent.introVideo!!.title else subscriberContent.introChannel!!.title,
                                color = Color(0xFFFFFFFF),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.4.sp,
                                maxLines = 2
                            )
                        }
                    }
                    // The buttons get their own row here, padded to line up with the thumbnail's
                    // left edge instead of sitting under the title.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp)
                            .padding(bottom = 25.dp)
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                    ) {
                        // As above: a "channel" section may have no intro video id.
                        val introVideoChannel = subscriberContent.introVideoId?.let { contentViewModel.findChannelForVideo(it) }
                        // Same targets as the wide primary button: VideoDetails with the looked-up
                        // channel for "video", ChannelDetails otherwise.
                        RenlezoButton(
                            onClick = {
                                if (subscriberContent.featuredSection == "video") {
                                    updateSheetType(SheetTypes.VideoDetails(subscriberContent.introVideo!!, introVideoChannel, introVideoChannel?.videos ?: listOf(), true))
                                } else {
                                    updateSheetType(SheetTypes.ChannelDetails(subscriberContent.introChannel!!))
                                }
                            },
                            content = {
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Top,
                                    modifier = Modifier
                                        .fillMaxSize()
                                ) {
                                    // Icon choice and the 95.dp or 117.dp width follow
                                    // featuredSection exactly as in the wide layout.
                                    Icon(
                                        painter = painterResource(
                                            id = if (subscriberContent.featuredSection == "video") R.drawable.play_circle else R.drawable.playlist_play
                                        ),
                                        contentDescription = "",
                                        tint = Color.White,
                                        modifier = Modifier
                                            .padding(end = 10.dp)
                                            .align(Alignment.CenterVertically)
                                    )
                                    Text(
                                        text = if (subscriberContent.featuredSection == "video") "PLAY" else "DETAILS",
                                        color = Color(0xFFFFFFFF),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = robotoFontFamily,
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            },
                            bgColor = getColor(account.accentColor),
                            borderColor = getColor(account.accentColor),
                            width = if (subscriberContent.featuredSection == "video") 95.dp else 117.dp,
                            height = 36.dp,
                            enabled = true,
                            shape = RoundedCornerShape(3.dp)
                        )
                        // Same two-case condition as the wide layout. Short-circuiting again means
                        // introChannel!! is read only for "channel".
                        if ((subscriberContent.featuredSection == "video" && introVideoChannel != null) || (subscriberContent.featuredSection == "channel" && subscriberContent.introChannel!!.trailerVideo != null)) {
                            RenlezoButton(
                                onClick = {
                                    if (subscriberContent.featuredSection == "video") {
                                        // Non-null here for the same reason as in the wide layout:
                                        // a val the enclosing if already tested.
                                        updateSheetType(SheetTypes.ChannelDetails(introVideoChannel!!))
                                    } else {
                                        // Trailer target identical to the wide layout:
                                        // trailerVideo with its channel and that channel's videos.
                                        updateSheetType(SheetTypes.VideoDetails(subscriberContent.introChannel!!.trailerVideo!!, subscriberContent.introChannel!!, subscriberContent.introChannel!!.videos, true))
                                    }
                                },
                                content = {
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.Top,
                                        modifier = Modifier
                                            .fillMaxSize()
                                    ) {
                                        // Label "PLAYLIST" or "TRAILER" mirrors the wide layout.
                                        Text(
                                            text = if (subscriberContent.featuredSection == "video") "PLAYLIST" else "TRAILER",
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = robotoFontFamily,
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                        )
                                    }
                                },
                                bgColor = Color.Transparent,
                                borderColor = Color.White,
                                width = 100.dp,
                                height = 36.dp,
                                enabled = true,
                                shape = RoundedCornerShape(3.dp)
                            )
                        }
                    }
                }
            }

            // Announcement section, shown only when announcementEnabled. It also needs a non-null
            // announcementImage at every width, because both the Compact and the wide image use
            // !!.
            if (subscriberContent.announcementEnabled) {
                // Diagonal background. When a linearGradient offset uses Float.POSITIVE_INFINITY,
                // Compose resolves it to the drawn area's edge. The gradient therefore runs from
                // the bottom-left corner, transparent, to the top-right corner, opaque. Padding is
                // 20.dp vertical on Compact and 40.dp otherwise.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0x00121619),
                                    Color(0xFF21272A)
                                ),
                                start = Offset(0f, Float.POSITIVE_INFINITY),
                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                            )
                        )
                        .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                        .padding(
                            vertical = if (windowSize == WindowWidthSizeClass.Compact) 20.dp else 40.dp
                        )
                ) {
                    // The text column has weight 1f. On Compact it is the only child and takes the
                    // full row. Wider, it splits the row equally with the image column: an 800.dp
                    // row less 2 × 25.dp padding leaves 750.dp, so each column gets 375.dp, and
                    // the image gets 355.dp after its 20.dp start padding.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .align(Alignment.Top)
                    ) {
                        // Compact puts the image above the headline, scaled to the full column
                        // width with FillWidth and rounded to 4.dp.
                        if (windowSize == WindowWidthSizeClass.Compact) {
                            AsyncImage(
                                model = subscriberContent.announcementImage!!.url,
                                contentDescription = "",
                                contentScale = ContentScale.FillWidth,
                                modifier = Modifier
                                    .padding(top = 25.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(4.dp))
                            )
                        }

                        // Announcement headline. No maxLines is set, so long text wraps and grows
                        // the section.
                        Text(
                            text = subscriberContent.announcementHeadline,
                            color = Color(0xFFFFFFFF),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.36.sp
                        )

                        // Supporting text, also uncapped, at the same alpha-reduced white as the
                        // intro supporting text.
                        Text(
                            text = subscriberContent.announcementSupportingText,
                            color = Color(0xCCFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.16.sp
                        )
                    }

                    // Wider windows put the image beside the text instead, in a second column with
                    // equal weight.
                    if (windowSize != WindowWidthSizeClass.Compact) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .align(Alignment.Top)
                                .padding(start = 20.dp)
                        ) {
                            // The image is cropped to fill its column, with 4.dp rounded corners.
                            AsyncImage(
                                contentScale = ContentScale.Crop,
                                model = subscriberContent.announcementImage!!.url,
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(4.dp))
                            )
                        }
                    }
                }
            }

            // Carousel area: one Column holds all three video rows and uses the same diagonal
            // gradient as the announcement section.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                    brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0x00121619),
                                Color(0xFF21272A)
                            ),
                        start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                        )
                    )
            ) {
                // The Continue Watching section appears only when its flag is on and the list has
                // at least one video. If the section is enabled but the list is empty, nothing is
                // drawn, not even the header.
                if (subscriberContent.continueVideos.isNotEmpty() && subscriberContent.continueWatchingSection) {
                    // The whole header row is clickable. It opens a VideoList sheet titled
                    // "Continue Watching" with the complete continueVideos list.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                                bottom = 13.dp,
                                top = 24.dp
                            )
                            .clickable { updateSheetType(SheetTypes.VideoList("Continue Watching", subscriberContent.continueVideos)) }
                    ) {
                        // Keep this text in step with the sheet title passed in the click handler
                        // above.
                        Text(
                            text = "Continue Watching",
                            color = Color(0xDEFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowRight,
                            contentDescription = "",
                            tint = Color(0xDEFFFFFF),
                        )
                    }
                    // Horizontally scrolling strip with its own remembered scroll state. Because
                    // it is remembered inside this conditional, the position resets if the section
                    // leaves composition and returns.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                            .padding(bottom = 23.dp)
                            .horizontalScroll(rememberScrollState())
                    ) {
                        // For each video the channel is looked up by video id during composition.
                        // A video with no channel gets null and an empty list.
                        subscriberContent.continueVideos.forEach { video ->
                            val continueWatchingChannel = contentViewModel.findChannelForVideo(video.id)
                            // All three carousels call VerticalVideoPreview the same way: false,
                            // then 223.dp and 125.dp. Only the video and its channel context
                            // differ.
                            VerticalVideoPreview(windowSize, screenWidth, video, continueWatchingChannel, continueWatchingChannel?.videos ?: listOf(), false, 223.dp, 125.dp, updateSheetType, updateModalType)
                        }
                    }
                    // Divider closing the Continue Watching section.
                    Divider(
                        color = Color(0x26FFFFFF),
                        thickness = 1.dp,
                        modifier = Modifier
                            .padding(start = 15.dp)
                    )
                }

                // Featured playlist section. It requires both a non-null featuredChannel and
                // featuredContentEnabled, and the !! uses inside rely on that check. The label is
                // the fixed text "FEATURED PLAYLIST", unlike the intro card's label, which uses
                // channelTerm.
                if (subscriberContent.featuredChannel != null && subscriberContent.featuredContentEnabled) {
                    Text(
                        text = "FEATURED PLAYLIST",
                        color = Color(0xDEFFFFFF),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        modifier = Modifier.padding(
                            top = 20.dp,
                            bottom = 4.dp,
                            start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                        )
                    )

                    // Clicking the channel's title row opens ChannelDetails for featuredChannel.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                                bottom = 13.dp
                            )
                            .clickable { updateSheetType(SheetTypes.ChannelDetails(subscriberContent.featuredChannel!!)) }
                    ) {
                        // Channel title used as the clickable section header, followed by an arrow
                        // icon.
                        Text(
                            text = subscriberContent.featuredChannel!!.title,
                            color = Color(0xDEFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowRight,
                            contentDescription = "",
                            tint = Color(0xDEFFFFFF),
                        )
                    }
                    // Its own horizontal scroll state, independent of the other carousels.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                            .padding(bottom = 23.dp)
                            .horizontalScroll(rememberScrollState())
                    ) {
                        // The videos come from featuredChannel, but each preview's channel context
                        // is looked up again by video id. Whatever findChannelForVideo returns,
                        // including null, is what the preview receives, not featuredChannel
                        // itself.
                        subscriberContent.featuredChannel!!.videos.forEach { video ->
                            val featuredChannel = contentViewModel.findChannelForVideo(video.id)
                            VerticalVideoPreview(windowSize, screenWidth, video, featuredChannel, featuredChannel?.videos ?: listOf(), false, 223.dp, 125.dp, updateSheetType, updateModalType)
                        }
                    }
                    // Divider closing the featured playlist section.
                    Divider(
                        color = Color(0x26FFFFFF),
                        thickness = 1.dp,
                        modifier = Modifier
                            .padding(start = 15.dp)
                    )
                }

                // The Latest section requires its flag and a non-empty newVideos list. The account
                // name appears in both the header and the sheet title: a name of "Studio" gives
                // "Latest from Studio".
                if (subscriberContent.newVideos.isNotEmpty() && subscriberContent.newVideoSection) {
                    // Opens a VideoList sheet with all of newVideos, titled with the same string
                    // as the header text below.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                                bottom = 13.dp,
                                top = 24.dp
                            )
                            .clickable { updateSheetType(SheetTypes.VideoList("Latest from ${account.name}", subscriberContent.newVideos)) }
                    ) {
                        // Keep this text in step with the sheet title in the click handler above.
                        Text(
                            text = "Latest from ${account.name}",
                            color = Color(0xDEFFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowRight,
                            contentDescription = "",
                            tint = Color(0xDEFFFFFF),
                        )
                    }
                    // Horizontally scrolling strip of new videos, with its own remembered scroll
                    // position.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)
                            .padding(bottom = 23.dp)
                            .horizontalScroll(rememberScrollState())
                    ) {
                        // Same per-video channel lookup as the other carousels: the channel's
                        // videos, or an empty list when none is found.
                        subscriberContent.newVideos.forEach { video ->
                            val newVideosChannel = contentViewModel.findChannelForVideo(video.id)
                            VerticalVideoPreview(windowSize, screenWidth, video, newVideosChannel, newVideosChannel?.videos ?: listOf(), false, 223.dp, 125.dp, updateSheetType, updateModalType)
                        }
                    }
                    // Divider closing the Latest section and the last carousel.
                    Divider(
                        color = Color(0x26FFFFFF),
                        thickness = 1.dp,
                        modifier = Modifier
                            .padding(start = 15.dp)
                    )
                }
            }
        }

        // Drawn after the scrolling Column, so it overlays it within the outer Box. It receives
        // headerScrollFraction, which is 0 at the top and 1 once a full scrollHeight has been
        // scrolled, together with the account and updateSheetType.
        SubscriberHeader(windowSize, account, headerScrollFraction, updateSheetType)
    }
}
