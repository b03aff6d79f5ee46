/*
 * Builds the video details sheet: a coloured bar with close, favorite and share controls, a player
 * with an autoplay overlay, the video's details and resources, and a list of moreVideos. Controls
 * get action objects holding what they need, such as the coroutine scope, sheet state and sheet
 * view model, so clicks reach closeModalSheet or updateModalType, or change a MutableState shared
 * with the player. currentVideo drives the player, the texts and the list highlight. The window
 * width class places the list under the details when compact, beside them when medium and in a
 * side column when expanded.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.HorizontalVideoPreview
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.VideoPlayerView
import com.renlezo.mobile_views.elements.reuseable_elements.ShowMoreText
import com.renlezo.mobile_views.elements.video_players.VideoFinishedOverlay
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body for the video details sheet; the sheet type is read at composition time, so the
 * modal shows whatever type the view model holds now.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
internal fun ModalSheetContent(
    lifecycleOwner: LifecycleOwner,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    sheetHeight: Dp,
    modalSheetType: SheetTypes,
    updateSheetType: (SheetTypes) -> Unit,
    account: Account,
    user: User,
    contentViewModel: ContentViewModel,
    subscriberContent: SubscriberContent,
    coroutineScope: CoroutineScope,
    modalSheetTypeViewModel: SheetViewModel,
    modalSheetState: ModalBottomSheetState
) {
    // A new CloseModalSheetAction and UpdateModalTypeAction are built on each recomposition, each
    // capturing the scope, view model and sheet state given here; updateSheetType is passed
    // through unwrapped alongside them.
    SheetView(
        lifecycleOwner = lifecycleOwner,
        windowSize = windowSize,
        screenWidth = screenWidth,
        screenHeight = screenHeight,
        sheetHeight = sheetHeight,
        sheetType = modalSheetType,
        closeSheet = CloseModalSheetAction(
            coroutineScope, modalSheetTypeViewModel, modalSheetState
        ),
        updateSheetType = updateSheetType,
        updateModalType = UpdateModalTypeAction(
            coroutineScope, modalSheetState, modalSheetTypeViewModel
        ),
        account = account,
        user = user,
        contentViewModel = contentViewModel,
        subscriberContent = subscriberContent
    )
}

/**
 * Lays out the sheet for currentVideo. When the finished flag is set and the channel has autoplay
 * on, moreVideos must be non-empty, because the overlay reads its last entry. Most parameters are
 * only handed on to child views or captured by action objects; the composable itself reads
 * currentVideo, moreVideos, channel, the window class and the screen size to decide what to draw
 * and how large.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
internal fun VideoDetailsContent(
    windowSize: WindowWidthSizeClass,
    account: Account,
    closeSheet: () -> Unit,
    currentVideo: MutableState<Video>,
    contentViewModel: ContentViewModel,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    stop: MutableState<Boolean>,
    subscriberContent: SubscriberContent,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isFullScreen: MutableState<Boolean>,
    channel: Channel?,
    moreVideos: List<Video>,
    screenWidth: Dp,
    showChannelSectionInPopup: Boolean,
    coroutineScope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel,
    screenHeight: Dp
) {
    // The top bar comes first with a fixed height, and the presentation area below takes the
    // remaining space.
    Column(Modifier.fillMaxSize()) {
        // Compact windows get a 44dp bar and tighter paddings, other classes 50dp; the background
        // is the account's accent colour resolved by getColor.
        Row(
            Modifier
                .fillMaxWidth()
                .height(if (windowSize == WindowWidthSizeClass.Compact) 44.dp else 50.dp)
                .background(color = getColor(account.accentColor)),
            Arrangement.Start,
            Alignment.Top
        ) {
            // clickable comes before padding in the chain, so the 21dp or 25dp start padding is
            // part of the tap area, unlike on the favorite and share icons.
            Icon(
                Icons.Filled.Close, "",
                modifier = Modifier
                    .clickable { closeSheet() }
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 21.dp else 25.dp,
                        end = 0.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                tint = Color.White
            )

            // Takes all free width, pushing the favorite and share icons to the end of the bar.
            Spacer(modifier = Modifier.weight(1f))

            // The favorite icon exists only when the video has user data; ToggleFavoriteAction
            // reads that data with !!, so this check keeps it from throwing.
            if (currentVideo.value.videoUserData != null) {
                // remember keeps one holder for this call site across recompositions; the false
                // start value is replaced right away below.
                val isFavorite = remember { mutableStateOf(false) }


                // Written during composition, so each recomposition re-syncs the icon with the
                // stored flag, for example when currentVideo switches to a video whose flag
                // differs. ToggleFavoriteAction flips both the holder and the stored flag, so the
                // next pass writes the same value back.
                isFavorite.value =
                    currentVideo.value.videoUserData!!.favorite


                // Here padding precedes clickable, so only the icon itself, not its 20dp or 25dp
                // end padding, reacts to taps.
                Icon(
                    if (isFavorite.value) Icons.Outlined.Favorite else Icons.Outlined.FavoriteBorder,
                    "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 0.dp,
                            end = if (windowSize == WindowWidthSizeClass.Compact) 20.dp else 25.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        )
                        .clickable(
                            onClick = ToggleFavoriteAction(
                                currentVideo,
                                contentViewModel,
                                isFavorite
                            )
                        ),
                    tint = Color.White
                )
            }

            // Always shown; ShareVideoAction is rebuilt on each recomposition but reads
            // currentVideo only when tapped.
            Icon(
                Icons.Outlined.Share,
                "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 0.dp,
                        end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    )
                    .clickable(
                        onClick = ShareVideoAction(
                            account,
                            currentVideo,
                            context
                        )
                    ),
                tint = Color.White
            )
        }

//        Presentation Area
        Row(
            Modifier
                .fillMaxSize()
                .background(color = Color(0XFF121619)),
            Arrangement.Start,
            Alignment.Top
        ) {

            // Weight 1f in the presentation row; on expanded windows the list column beside it has
            // 0.5f, so this side gets two thirds of the width, e.g. 900dp splits into 600dp and
            // 300dp.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {

                // Height is the width divided by 1.7777777778, e.g. a 360dp wide column gives a
                // player about 202.5dp tall; the overlay, declared later in this Box, draws over
                // the player.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7777777778f)
                ) {
                    // stop, showVideoFinishedOverlay and isFullScreen are the same holders this
                    // composable reads, so a change to any of them, wherever made, reaches both
                    // the player and this layout.
                    VideoPlayerView(
                        owner = lifecycleOwner,
                        video = currentVideo.value,
                        stop = stop,
                        contentViewModel = contentViewModel,
                        subscriberContent = subscriberContent,
                        showVideoFinishedOverlay = showVideoFinishedOverlay,
                        isFullScreen = isFullScreen
                    )

                    // Shown only if the finished flag is set and the channel has enabledAutoPlay
                    // true; a null channel yields null, which the elvis turns into false, so no
                    // overlay appears.
                    if (showVideoFinishedOverlay.value && channel?.enabledAutoPlay ?: false) {
                        // Compares videos with equals. When the current video is not last, the
                        // overlay offers the following entry, e.g. current at index 2 of 5 gives
                        // index 3, and ShowNextVideoAction moves to that same index.
                        if (currentVideo.value != moreVideos.last()) {
                            VideoFinishedOverlay(
                                account = account,
                                screenWidth = screenWidth,
                                nextVideo = moreVideos[moreVideos.indexOf(currentVideo.value) + 1],
                                showVideoFinishedOverlay = showVideoFinishedOverlay,
                                isLast = false,
                                windowSize = windowSize,
                                onNext = ShowNextVideoAction(
                                    showVideoFinishedOverlay, currentVideo, moreVideos
                                ),
                            )
                        } else {
                            // At the end of the list the overlay offers the first video again,
                            // marked as the last entry.
                            VideoFinishedOverlay(
                                account = account,
                                screenWidth = screenWidth,
                                nextVideo = moreVideos[0],
                                showVideoFinishedOverlay = showVideoFinishedOverlay,
                                isLast = true,
                                windowSize = windowSize,
                                onNext = ShowFirstVideoAction(
                                    showVideoFinishedOverlay, currentVideo, moreVideos
                                ),
                            )
                        }
                    }
                }

                // Below the player sits the details column, and on medium windows a list column of
                // equal weight beside it. The details column scrolls only on compact windows,
                // where the list lives inside it.
                Row(
                    Modifier.fillMaxSize(),
                    Arrangement.Start,
                    Alignment.Top
                ) {

//                    Video Details
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(
                                start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                                top = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 20.dp,
                                end = if (windowSize == WindowWidthSizeClass.Expanded) 0.dp else 15.dp,
                                bottom = 0.dp
                            )
                            .then(
                                if (windowSize == WindowWidthSizeClass.Compact) Modifier.verticalScroll(
                                    rememberScrollState()
                                ) else Modifier
                            )
                    ) {

//                        Channel For Detail
                        if (channel != null) {
                            // Drawn only when a channel is given; the title sits at the start of a
                            // fixed 24dp row and the menu icon is pushed to the end by the
                            // weighted Spacer.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(24.dp),
                                Arrangement.Start,
                                Alignment.Top
                            ) {
                                Text(
                                    text = channel.title,
                                    color = Color(0XB3FFFFFF),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = robotoFontFamily,
                                    letterSpacing = 0.5.sp,
                                    lineHeight = 16.sp,
                                )

                                Spacer(modifier = Modifier.weight(1f))

                                // Opens the channel popup sheet; showChannelSectionInPopup is
                                // handed unchanged into the ChannelPopup type.
                                Icon(
                                    Icons.Filled.MoreVert,
                                    "",
                                    modifier = Modifier.clickable(
                                        onClick = ShowChannelPopupAction(
                                            channel,
                                            showChannelSectionInPopup,
                                            coroutineScope,
                                            modalSheetState,
                                            modalSheetTypeViewModel
                                        )
                                    ),
                                    tint = Color.White
                                )
                            }
                        }

//                        Video Title
                        Text(
                            text = currentVideo.value.title,
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 28.sp,
                            modifier = Modifier.padding(bottom = 5.dp)
                        )

//                        Video Duration
                        Text(
                            text = currentVideo.value.durationFormatted,
                            color = Color(0X99FFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp,
                            lineHeight = 18.sp,
                            modifier = Modifier.padding(bottom = 5.dp)
                        )


//                        Video Description
                        if (currentVideo.value.description != null) {
                            // The null check above and this read both use
                            // currentVideo.value; if it changes between them during a
                            // recomposition, the !! can still throw.
                            val videoDescription = currentVideo.value.description!!
                            // Compact windows pass the description, title, duration and text
                            // styling to ShowMoreText along with an UpdateModalTypeAction; other
                            // windows show the whole description as plain Text.
                            if (windowSize == WindowWidthSizeClass.Compact) {
                                // Arguments are positional apart from updateModalType; the
                                // Modifier after it is still accepted positionally only because
                                // that named argument sits in its own slot, so reordering the
                                // parameters of ShowMoreText would break this call.
                                ShowMoreText(
                                    windowSize,
                                    videoDescription,
                                    currentVideo.value.title,
                                    currentVideo.value.durationFormatted,
                                    14.sp,
                                    FontWeight.Normal,
                                    Color(0XCCFFFFFF),
                                    0.16.sp,
                                    21.sp,
                                    2,
                                    TextAlign.Start,
                                    updateModalType = UpdateModalTypeAction(
                                        coroutineScope,
                                        modalSheetState,
                                        modalSheetTypeViewModel
                                    ),
                                    Modifier

                                )
                            } else {
                                Text(
                                    text = videoDescription,
                                    color = Color(0XCCFFFFFF),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.16.sp,
                                    lineHeight = 21.sp,
                                    textAlign = TextAlign.Start
                                )
                            }

                        }
                        // The button appears only when the video has at least one resource;
                        // resourceCountRow builds its label from currentVideo, and a tap opens the
                        // ResourcesModal through ShowResourcesAction.
                        if (currentVideo.value.resources.isNotEmpty()) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .padding(top = 20.dp)
                            ) {

                                //Show resource button
                                RenlezoButton(
                                    onClick = ShowResourcesAction(
                                        currentVideo,
                                        coroutineScope,
                                        modalSheetState,
                                        modalSheetTypeViewModel
                                    ),
                                    content = {
                                        resourceCountRow(currentVideo)
                                    },
                                    bgColor = Color.Transparent,
                                    borderColor = Color.White,
                                    width = 162.dp,
                                    height = 36.dp,
                                    enabled = true,
                                    shape = RoundedCornerShape(3.dp)
                                )
                            }
                        }
//                    Popup/ Channel page video view for mobile
                        if (windowSize == WindowWidthSizeClass.Compact) {
                            // Compact layout: the list sits below the details inside the same
                            // scrolling column, after this horizontal rule.
                            Divider(
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    end = 0.dp,
                                    top = 20.dp,
                                    bottom = 15.dp
                                ),
                                color = Color(0X26FFFFFF),
                                thickness = 1.dp
                            )



                            // Singular only for exactly one: 0 gives "0 Videos", 1 gives "1
                            // Video", 4 gives "4 Videos".
                            Text(
                                text = "${moreVideos.size} Video${if (moreVideos.size == 1) "" else "s"}",
                                color = Color(0XDEFFFFFF),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 0.25.sp,
                                lineHeight = 28.sp,
                                modifier = Modifier.padding(bottom = 15.dp)
                            )

                            // Previews pass expanded = false; taps are handled by onClick, and the
                            // preview's menu opens the sheet through updateModalType.
                            moreVideos.forEach { video ->

                                val selectedVideo = currentVideo.value.id == video.id

                                // Compact previews use fixed 162 by 91dp thumbnails. The highlight
                                // here compares ids, whereas the medium and expanded lists compare
                                // whole videos with equals; modalTypeUpdater receives the scope,
                                // sheet state, view model and a reference to updateModalType, and
                                // videoSelectAction receives currentVideo and the tapped video.
                                HorizontalVideoPreview(
                                    windowSize = windowSize,
                                    screenWidth = screenWidth,
                                    video = video,
                                    channel = channel,
                                    isPlaying = selectedVideo,
                                    thumbnailWidth = 162.dp,
                                    thumbnailHeight = 91.dp,
                                    updateModalType = modalTypeUpdater(
                                        coroutineScope,
                                        modalSheetState,
                                        modalSheetTypeViewModel,
                                        ::updateModalType
                                    ),
                                    expanded = false,
                                    showChannelSection = showChannelSectionInPopup,
                                    onClick = videoSelectAction(currentVideo, video)

                                )
                            }
                        }
                    }


//                    Video list for medium windows
                    if (windowSize == WindowWidthSizeClass.Medium) {
                        // Medium windows only: this row and the details column both have weight
                        // 1f, so the list takes half the width under the player.
                        Row(
                            Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            Arrangement.Start,
                            Alignment.Top
                        ) {
                            // A 1dp vertical rule spanning the full height, with 20dp of space
                            // after it before the list.
                            Divider(
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .width(1.dp)
                                    .fillMaxHeight(),
                                color = Color(0X26FFFFFF)
                            )
                            // Scrolls independently of the details column; the bottom padding
                            // comes after verticalScroll, so the 40dp gap is part of the scrolled
                            // content and shows after the last preview.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .padding(bottom = 40.dp)
                            ) {

                                // Same count label as the compact list, with 20dp of top padding
                                // added.
                                Text(
                                    text = "${moreVideos.size} Video${if (moreVideos.size == 1) "" else "s"}",
                                    color = Color(0XDEFFFFFF),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = robotoFontFamily,
                                    letterSpacing = 0.25.sp,
                                    lineHeight = 28.sp,
                                    modifier = Modifier.padding(top = 20.dp, bottom = 15.dp)
                                )

                                // Thumbnails scale with the screen: 20% of the width by 8% of the
                                // height, e.g. an 800 by 1280dp screen gives 160 by 102.4dp; the
                                // highlight compares whole videos with equals.
                                moreVideos.forEach { video ->

                                    val selectedVideo = currentVideo.value == video


                                    HorizontalVideoPreview(
                                        windowSize = windowSize,
                                        screenWidth = screenWidth,
                                        video = video,
                                        channel = channel,
                                        isPlaying = selectedVideo,
                                        thumbnailWidth = screenWidth * 0.20f,
                                        thumbnailHeight = screenHeight * 0.08f,
                                        updateModalType = modalTypeUpdater(
                                            coroutineScope,
                                            modalSheetState,
                                            modalSheetTypeViewModel,
                                            ::updateModalType
                                        ),
                                        expanded = false,
                                        showChannelSection = showChannelSectionInPopup,
                                        onClick = videoSelectAction(currentVideo, video)
                                    )
                                }

                            }
                        }
                    }
                }
            }

            // Expanded windows put the list in a side column next to the left column; with weights
            // 1f and 0.5f it gets one third of the row, its 20dp start padding included.
            if (windowSize == WindowWidthSizeClass.Expanded) {
                // verticalScroll precedes the bottom padding, so the 40dp gap sits inside the
                // scrolled content, after the last preview.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(0.5f)
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 40.dp)
                ) {

                    Text(
                        text = "${moreVideos.size} Video${if (moreVideos.size == 1) "" else "s"}",
                        color = Color(0XDEFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp,
                        lineHeight = 28.sp,
                        modifier = Modifier.padding(top = 20.dp, bottom = 15.dp)
                    )

                    // Thumbnails are 11% of the screen width by 14% of its height, e.g. a 1280 by
                    // 800dp screen gives 140.8 by 112dp.
                    moreVideos.forEach { video ->

                        val selectedVideo = currentVideo.value == video


                        HorizontalVideoPreview(
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            video = video,
                            channel = channel,
                            isPlaying = selectedVideo,
                            thumbnailWidth = screenWidth * 0.11f,
                            thumbnailHeight = screenHeight * 0.14f,
                            updateModalType = modalTypeUpdater(
                                coroutineScope,
                                modalSheetState,
                                modalSheetTypeViewModel,
                                ::updateModalType
                            ),
                            expanded = false,
                            showChannelSection = showChannelSectionInPopup,
                            onClick = videoSelectAction(currentVideo, video)
                        )
                    }

                }
            }
        }


    }
}
