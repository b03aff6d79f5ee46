/*
 * Renders a channel's detail page inside a sheet: a scrolling column with a cropped header image
 * that fades into the page colour, the channel text and action buttons, a tag selector and a list
 * of video previews. The caller owns showTags and currentTag. Tapping the tag chip sets up the tag
 * picker through showTags, which also blurs the page, and currentTag decides which videos are
 * listed. One scroll state drives both the offset and the fade of a top bar, so that bar stays
 * pinned while the rest scrolls. Where details appear depends on the window class: Expanded puts
 * description and buttons in the header, Medium puts the description in the header and buttons
 * below it, and Compact puts both below. Taps are routed to two sheets: the modal sheet
 * (modalSheetState with modalSheetTypeViewModel) for description, resources and child modals, and
 * the scaffold sheet (bottomSheetScaffoldState with sheetTypeViewModel) for the trailer and video
 * details.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.HorizontalVideoPreview
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.reuseable_elements.ShowMoreText
import com.renlezo.mobile_views.marketing_views.trailerButtonLabel
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ChannelDetailsContent(
    showTags: MutableState<Boolean>,
    windowSize: WindowWidthSizeClass,
    screenHeight: Dp,
    channel: Channel,
    account: Account,
    screenWidth: Dp,
    coroutineScope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetTypeViewModel: SheetViewModel,
    closeSheet: () -> Unit,
    context: Context,
    currentTag: MutableState<String>
) {

    // Medium is neither Compact nor Expanded, so every branch below keyed on these two flags
    // treats Medium as the third, in-between case.
    val isCompact = windowSize == WindowWidthSizeClass.Compact
    val isExpanded = windowSize == WindowWidthSizeClass.Expanded
    val scrollState = rememberScrollState()

    // Expanded falls into the else branch and gets 0.68, a far taller header, because the Expanded
    // layout places the description and both buttons inside the header.
    val headerHeightFactor = when {
        isCompact -> 0.31f
        windowSize == WindowWidthSizeClass.Medium -> 0.35f
        else -> 0.68f
    }
    // The header height is a fraction of the screen height. For example, with screenHeight
    // 800.dp on a Compact window, the header is 800 * 0.31 = 248.dp.
    val headerHeight = screenHeight * headerHeightFactor
    // Converted to pixels because scrollState.value is in pixels, and the alpha below divides one
    // by the other.
    val headerHeightPx = with(LocalDensity.current) { headerHeight.toPx() }

    // Top bar opacity grows with the scroll position, fully opaque once the header is scrolled past
    val alpha = min(255, (scrollState.value * 255 / headerHeightPx).roundToInt())
    // Encodes the alpha as two lowercase hex digits for getColor, padding single digits. For
    // example, with headerHeightPx 600 and a scroll of 300 px: 300 * 255 / 600 = 127.5, which
    // rounds to 128 and gives "80". An alpha of 5 gives "5", which is padded to "05". Any scroll
    // at or past the header height caps at 255, giving "ff".
    val opacity = alpha.toString(16)
        .let { if (it.length == 1) "0$it" else it }

    // The page colour 0xFF121619 matches the opaque end of the header gradient, so the bottom of
    // the header image blends into the page with no visible edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619))
    ) {
        // Blur content when tags are shown
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .blur(if (showTags.value) 20.dp else 0.dp)
        ) {
            // zIndex 1 draws this header box above its later siblings in the scrolling column. The
            // top bar inside it is pushed down as the page scrolls, and this drawing order keeps
            // it on top of the list content it then overlaps.
            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .height(headerHeight)
            ) {
                // thumbRect is force-unwrapped, so the channel passed in must have a thumbRect; a
                // null one throws here while composing.
                AsyncImage(
                    model = channel.thumbRect!!.url,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Color(0x121619) is a six-digit ARGB int, so its alpha byte is zero. The gradient
                // therefore runs from fully transparent at the top of the image to the opaque page
                // colour at the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0x121619),
                                    Color(0xFF121619)
                                )
                            )
                        )
                )
                // Anchored to the bottom-left of the header, so the title and details sit over the
                // darkest part of the gradient.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(
                            start = if (isCompact) 15.dp else 25.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "${channel.title}",
                        color = Color.White,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.36.sp,
                        lineHeight = 30.sp
                    )
                    // On Medium and Expanded, the counts line and description are drawn inside the
                    // header. Compact draws the same two items below the header instead.
                    if (!isCompact) {
                        // Builds the summary with a plural suffix and optional parts. For example,
                        // 1 video, 2 new and 0 live gives "1 Video • 2 New", while 3 videos with 1
                        // live gives "3 Videos • 1 Live".
                        Text(
                            text = "${channel.videos.size} Video${if (channel.videos.size == 1) "" else "s"}" +
                                    "${if (channel.newCount > 0) " • ${channel.newCount} New" else ""}" +
                                    "${if (channel.liveCount > 0) " • ${channel.liveCount} Live" else ""}",
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp,
                            modifier = Modifier.padding(top = 5.dp)
                        )
                        // Clamped to two lines. The updateModalType handler is built from the
                        // modal sheet state and its view model, so expanding the text goes through
                        // the modal sheet rather than the scaffold sheet. Width is 63% of the
                        // screen on Expanded and 77% on Medium; for example, a 1000 dp screen
                        // gives 630 dp or 770 dp.
                        ShowMoreText(
                            windowSize = windowSize,
                            text = "${channel.description}",
                            title = "${channel.title}",
                            subtitle = "${channel.videos.size} Video${if (channel.videos.size == 1) "" else "s"}",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xCCFFFFFF),
                            letterSpacing = 0.16.sp,
                            lineHeight = 21.sp,
                            maxLines = 2,
                            textAlign = TextAlign.Start,
                            updateModalType = ChannelModalTypeUpdate(
                                coroutineScope, modalSheetState, modalSheetTypeViewModel
                            ),
                            modifier = Modifier
                                .padding(top = 5.dp)
                                .width(if (isExpanded) screenWidth * 0.63f else screenWidth * 0.77f)
                        )
                        // The button row appears in the header only on Expanded and only when at
                        // least one button will be shown, so no empty row is laid out.
                        if (isExpanded && (channel.trailerVideo != null || channel.resources.isNotEmpty())) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(20.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                if (channel.trailerVideo != null) {
                                    // The trailer button opens through the scaffold sheet state
                                    // and sheetTypeViewModel. Both its fill and border come from
                                    // the account's accent colour with no opacity argument.
                                    RenlezoButton(
                                        onClick = ChannelTrailerSheetAction(
                                                channel,
                                                coroutineScope,
                                                bottomSheetScaffoldState,
                                                sheetTypeViewModel
                                        ),
                                        content = trailerButtonLabel,
                                        bgColor = getColor(account.accentColor),
                                        borderColor = getColor(account.accentColor),
                                        width = 128.dp,
                                        height = 36.dp,
                                        enabled = true,
                                        shape = RoundedCornerShape(3.dp)
                                    )
                                }
                                if (channel.resources.isNotEmpty()) {
                                    // The resources button goes through the modal sheet.
                                    // ChannelDetailsResourceRow(channel) returns a composable,
                                    // which is invoked inside the content lambda. The button is an
                                    // outline style: transparent fill with a white border.
                                    RenlezoButton(
                                        onClick = ChannelResourcesModalAction(
                                                channel,
                                                coroutineScope,
                                                modalSheetState,
                                                modalSheetTypeViewModel
                                        ),
                                        content = { ChannelDetailsResourceRow(channel)() },
                                        bgColor = Color.Transparent,
                                        borderColor = Color.White,
                                        width = 162.dp,
                                        height = 36.dp,
                                        enabled = true,
                                        shape = RoundedCornerShape(3.dp)
                                    )
                                }
                            }
                        }
                    }
                }
                // Offsetting by the current scroll amount cancels the scroll. When the column
                // moves up N px, the bar is pushed down N px, so it stays at the top of the
                // visible area. Its background takes the accent colour with the opacity computed
                // from the same scroll value, so it starts clear over the image and becomes solid
                // as the header scrolls away.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .offset(y = with(LocalDensity.current) { scrollState.value.toDp() })
                        .fillMaxWidth()
                        .height(if (isCompact) 44.dp else 50.dp)
                        .background(
                            color = getColor(
                                account.accentColor,
                                opacity
                            )
                        )
                        .align(Alignment.TopStart)
                ) {
                    // clickable is applied before padding here, so the start padding is part of
                    // the tap area of the close icon.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier
                            .clickable { closeSheet() }
                            .align(Alignment.CenterVertically)
                            .padding(start = if (isCompact) 21.dp else 25.dp)
                    )
                    // Paired with the weighted spacer after the title, this splits the spare width
                    // equally and centres the title between the two icons.
                    Spacer(Modifier.weight(1f))
                    // The title's alpha uses the same 0–255 value as the bar background, scaled to
                    // 0–1. It is invisible at the top of the page and fully shown once the header
                    // is scrolled past, when the large header title has gone off screen.
                    Text(
                        text = "${channel.title}",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color.White.copy(alpha = alpha / 255f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // Unlike the close icon, clickable comes after padding here, so the end
                    // padding is outside the share icon's tap area. The handler is built from the
                    // account, the channel and the Android context.
                    Icon(
                        imageVector = Icons.Outlined.Share,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                end = if (isCompact) 15.dp else 25.dp
                            )
                            .clickable(onClick = ChannelShareAction(account, channel, context))
                    )
                }
            }
            // This section lies below the header and is shown only on Compact and Medium, which do
            // not put buttons in the header.
            if (!isExpanded) {
                // Only Compact shows the counts and description here; Medium already drew them
                // inside the header.
                if (isCompact) {
                    Column(
                        modifier = Modifier.padding(horizontal = 15.dp)
                    ) {
                        Text(
                            text = "${channel.videos.size} Video${if (channel.videos.size == 1) "" else "s"}" +
                                    "${if (channel.newCount > 0) " • ${channel.newCount} New" else ""}" +
                                    "${if (channel.liveCount > 0) " • ${channel.liveCount} Live" else ""}",
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp,
                            modifier = Modifier.padding(top = 5.dp)
                        )
                        // No width is set here, unlike the header version, so on Compact the text
                        // takes whatever width the padded column gives it.
                        ShowMoreText(
                            windowSize = windowSize,
                            text = "${channel.description}",
                            title = "${channel.title}",
                            subtitle = "${channel.videos.size} Video${if (channel.videos.size == 1) "" else "s"}",
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color(0xCCFFFFFF),
                            letterSpacing = 0.16.sp,
                            lineHeight = 21.sp,
                            maxLines = 2,
                            textAlign = TextAlign.Start,
                            updateModalType = ChannelModalTypeUpdate(
                                coroutineScope, modalSheetState, modalSheetTypeViewModel
                            ),
                            modifier = Modifier.padding(top = 5.dp)
                        )
                    }
                }
                // Compact and Medium both show the button row below the header, again only when at
                // least one button exists.
                if (channel.trailerVideo != null || channel.resources.isNotEmpty()) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = if (isCompact) 15.dp else 25.dp,
                            vertical = if (isCompact) 20.dp else 25.dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // This is the same trailer action as in the Expanded header, opening
                        // through the scaffold sheet.
                        if (channel.trailerVideo != null) {
                            RenlezoButton(
                                onClick = ChannelTrailerSheetAction(
                                        channel,
                                        coroutineScope,
                                        bottomSheetScaffoldState,
                                        sheetTypeViewModel
                                ),
                                content = trailerButtonLabel,
                                bgColor = getColor(account.accentColor),
                                borderColor = getColor(account.accentColor),
                                width = 128.dp,
                                height = 36.dp,
                                enabled = true,
                                shape = RoundedCornerShape(3.dp)
                            )
                        }
                        if (channel.resources.isNotEmpty()) {
                            // This is the same resources action as in the Expanded header, opening
                            // through the modal sheet.
                            RenlezoButton(
                                onClick = ChannelResourcesModalAction(
                                        channel,
                                        coroutineScope,
                                        modalSheetState,
                                        modalSheetTypeViewModel
                                ),
                                content = { ChannelDetailsResourceRow(channel)() },
                                bgColor = Color.Transparent,
                                borderColor = Color.White,
                                width = 162.dp,
                                height = 36.dp,
                                enabled = true,
                                shape = RoundedCornerShape(3.dp)
                            )
                        }
                    }
                }
            }
            // The divider separates the channel details from the video list and uses the same side
            // inset as the surrounding content.
            Divider(
                modifier = Modifier.padding(horizontal = if (isCompact) 15.dp else 25.dp),
                color = Color.White.copy(alpha = 0.15f),
                thickness = 1.dp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isCompact) 15.dp else 25.dp,
                        vertical = if (isCompact) 13.dp else 21.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This counts every video in the channel, so it does not change when a tag filter
                // narrows the list below.
                Text(
                    text = "${channel.videos.size} Video${if (channel.videos.size == 1) "" else "s"}",
                    color = Color(0xDEFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily
                )
                Spacer(Modifier.weight(1f))
                // The tag chip is only shown when the channel has tags. Without them currentTag is
                // never offered for change here, and the list stays on whatever tag the caller
                // set.
                if (channel.tags.isNotEmpty()) {
                    // Tapping runs the handler that SetShowTagsTrue builds from showTags. The same
                    // showTags value is read above to blur the scrolling content.
                    Row(
                        modifier = Modifier
                            .height(24.dp)
                            .clickable(
                                onClick = SetShowTagsTrue(showTags)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Shows the caller's current selection as it stands, for example "Tag:
                        // All".
                        Text(
                            text = "Tag: ${currentTag.value}",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 1.08.sp
                        )
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = Color.White
                        )
                    }
                }
            }
            // The list has only start padding, so previews can run to the right edge. Items are
            // spaced 15 dp apart.
            Column(
                modifier = Modifier
                    .padding(start = if (isCompact) 15.dp else 25.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // "All" is the value that lists every video unfiltered. Any other value is treated
                // as a tag to match.
                if (currentTag.value == "All") {
                    for (video in channel.videos) {
                        // Every preview passes isPlaying = false, so none is highlighted in this
                        // list. Preview sizes are 229x128 dp on Expanded and 164x92 dp otherwise.
                        HorizontalVideoPreview(
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            video = video,
                            channel = channel,
                            isPlaying = false,
                            thumbnailWidth = if (isExpanded) 229.dp else 164.dp,
                            thumbnailHeight = if (isExpanded) 128.dp else 92.dp,
                            updateModalType = {
                                updateChildModalType(
                                    coroutineScope, modalSheetState,
                                    modalSheetTypeViewModel, it
                                )
                            },
                            showChannelSection = false
                        ) {
                            // The trailing lambda is the tap action for this video. It uses the
                            // scaffold sheet, while updateModalType routes to the modal sheet.
                            OpenVideoDetailsFromModalSheet(
                                video,
                                channel,
                                coroutineScope,
                                bottomSheetScaffoldState,
                                sheetTypeViewModel
                            )()
                        }
                    }
                } else {
                    // Keeps videos whose tags contain the selected tag by equals, so matching is
                    // exact and case-sensitive. A video whose tags are null fails the == true
                    // check and is dropped. For example, with currentTag "News", tags ["News",
                    // "Live"] match, while ["news"] or null do not.
                    for (video in channel.videos.filter { it.tags?.contains(currentTag.value) == true }) {
                        // Configured the same as the unfiltered branch, so switching tags changes
                        // only which videos appear, not how each preview looks or behaves.
                        HorizontalVideoPreview(
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            video = video,
                            channel = channel,
                            isPlaying = false,
                            thumbnailWidth = if (isExpanded) 229.dp else 164.dp,
                            thumbnailHeight = if (isExpanded) 128.dp else 92.dp,
                            updateModalType = {
                                updateChildModalType(
                                    coroutineScope, modalSheetState,
                                    modalSheetTypeViewModel, it
                                )
                            },
                            showChannelSection = false
                        ) {
                            // Builds the details action for this video and invokes it immediately
                            // on tap. Video details go through the scaffold sheet, as in the
                            // unfiltered branch.
                            OpenVideoDetailsFromModalSheet(
                                video,
                                channel,
                                coroutineScope,
                                bottomSheetScaffoldState,
                                sheetTypeViewModel
                            )()
                        }
                    }
                }
            }
        }
    }
}
