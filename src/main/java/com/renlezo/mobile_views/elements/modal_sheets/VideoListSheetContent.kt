/*
 * Renders the body of a bottom sheet that lists videos under a title: a header bar tinted from the
 * account's accent colour, with a close icon and the title, sits above the videos. The window
 * width class picks the layout. Compact and Medium windows get one scrolling column, and Expanded
 * windows split the list into two equal columns. Each preview looks up its channel through
 * contentViewModel. Each preview also gets a callback that launches a coroutine to set a sheet
 * type on modalSheetTypeViewModel and then show modalSheetState. Its onClick comes from an opener
 * built with bottomSheetScaffoldState and sheetTypeViewModel.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.HorizontalVideoPreview
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The body is a single expression, so the function returns whatever Column returns. closeSheet is
 * wired only to the close icon, and screenWidth is passed unchanged to every preview.
 */
@ExperimentalMaterialApi
@Composable
internal fun VideoListSheetContent(
    windowWidthSizeClass: WindowWidthSizeClass,
    account: Account,
    closeSheet: () -> Unit,
    title: String,
    videos: List<Video>,
    contentViewModel: ContentViewModel,
    screenWidth: Dp,
    coroutineScope: CoroutineScope,
    modalSheetTypeViewModel: SheetViewModel,
    modalSheetState: ModalBottomSheetState,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetTypeViewModel: SheetViewModel
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFF121619)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // The header is 44dp tall in Compact windows and 50dp otherwise. Both children set their own
    // alignment, so the box's TopStart default does not place either of them.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                if (windowWidthSizeClass == WindowWidthSizeClass.Compact) 44.dp
                else 50.dp
            )
            .background(getColor(account.accentColor)),
        contentAlignment = Alignment.TopStart
    ) {
        // clickable comes before padding in the chain, so the start padding (21dp in Compact, 25dp
        // otherwise) is part of the tappable area that calls closeSheet.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "",
            modifier = Modifier
                .clickable(onClick = closeSheet)
                .padding(
                    start =
                    if (windowWidthSizeClass == WindowWidthSizeClass.Compact) 21.dp
                    else 25.dp
                )
                .align(Alignment.CenterStart),
            tint = Color.White
        )
        // The title is centred across the full header width, not in the space left of or right of
        // the icon.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFontFamily,
            letterSpacing = 0.25.sp
        )
    }

    // Only Expanded goes to the two-column branch, so Medium shares this single-column layout and
    // differs from Compact only by using 25dp instead of 15dp of horizontal padding.
    if (windowWidthSizeClass != WindowWidthSizeClass.Expanded) {
        // Both paddings come after verticalScroll, so the 15dp top gap scrolls away with the list
        // instead of staying fixed.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(
                    horizontal =
                    if (windowWidthSizeClass == WindowWidthSizeClass.Compact) 15.dp
                    else 25.dp
                )
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each video gets its own channel lookup, and every preview in every branch uses the
            // same fixed 162dp by 91dp thumbnail size.
            videos.forEach { video ->
                val correspondingChannel =
                    contentViewModel.findChannelForVideo(video.id)
                // The single-column list passes expanded = false, while the two-column branch
                // passes true for the same call.
                HorizontalVideoPreview(
                    windowWidthSizeClass,
                    screenWidth,
                    video,
                    correspondingChannel,
                    false,
                    162.dp,
                    91.dp,
                    { sheetType ->
                        coroutineScope.launch {
                            // The type is set before show() suspends to animate the sheet open, so
                            // the modal already holds the chosen type when it appears. show() is a
                            // suspend call, which is why the click handler launches it in
                            // coroutineScope.
                            modalSheetTypeViewModel.setType(sheetType)
                            modalSheetState.show()
                        }
                    },
                    expanded = false,
                    showChannelSection = true,
                    // The video is handed to the view model before the bottom sheet expands,
                    // so the expanded sheet shows the chosen video.
                    onClick = VideoDetailsSheetOpener(
                        video,
                        correspondingChannel,
                        coroutineScope,
                        bottomSheetScaffoldState,
                        sheetTypeViewModel
                    )
                )
            }
        }
    } else {
        // Wide layout: videos alternate between two columns
        Row(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The Row above carries the verticalScroll, so both columns scroll together as one
            // block. Each column takes weight 1F, giving half the width minus the 20dp gap. For
            // five videos, this left column shows indexes 0, 2 and 4, and the right column shows 1
            // and 3.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each column walks the whole list and skips the indexes that belong to the other
                // column, so together the two columns cover every video exactly once.
                videos.forEachIndexed { index, video ->
                    if (index % 2 == 0) {
                        val correspondingChannel =
                            contentViewModel.findChannelForVideo(video.id)
                        // Unlike the single-column branch, the onClick opener here gets the full
                        // list and the index rather than just the video itself.
                        HorizontalVideoPreview(
                            windowWidthSizeClass,
                            screenWidth,
                            video,
                            correspondingChannel,
                            false,
                            162.dp,
                            91.dp,
                            { sheetType ->
                                coroutineScope.launch {
                                    // This follows the same order as the single-column callback:
                                    // the type is set first, then the sheet is shown.
                                    modalSheetTypeViewModel.setType(sheetType)
                                    modalSheetState.show()
                                }
                            },
                            expanded = true,
                            showChannelSection = true,
                            onClick = IndexedVideoDetailsSheetOpener(
                                videos, index, correspondingChannel,
                                coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel
                            )
                        )
                    }
                }
            }

            // The right column takes odd indexes. With a single video it stays empty but still
            // reserves half of the row's width.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                videos.forEachIndexed { index, video ->
                    if (index % 2 == 1) {
                        val correspondingChannel =
                            contentViewModel.findChannelForVideo(video.id)
                        // This call is the same as the left-column preview, and the index passed
                        // to the opener is the video's position in the full list, not its position
                        // within this column.
                        HorizontalVideoPreview(
                            windowWidthSizeClass,
                            screenWidth,
                            video,
                            correspondingChannel,
                            false,
                            162.dp,
                            91.dp,
                            { sheetType ->
                                coroutineScope.launch {
                                    modalSheetTypeViewModel.setType(sheetType)
                                    modalSheetState.show()
                                }
                            },
                            expanded = true,
                            showChannelSection = true,
                            onClick = IndexedVideoDetailsSheetOpener(
                                videos, index, correspondingChannel,
                                coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel
                            )
                        )
                    }
                }
            }
        }
    }
}
