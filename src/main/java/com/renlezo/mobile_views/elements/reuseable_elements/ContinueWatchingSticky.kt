/*
 * Shows a fixed-height "continue watching" banner: an accent-coloured header with a close icon,
 * above a row with the video's thumbnail, title and channel name. Both the close icon and a tap on
 * the row mark the video's user data as dismissed, pass it to the content view model and set
 * showContinueWatching to false so the caller can hide the banner. Only a tap on the row then asks
 * the caller, through updateSheetType, to open a video details sheet. The video is read through
 * State, so a new value makes the banner recompose with that video.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Padding follows the width class: 15.dp for Compact and 25.dp for any other class. The same rule
 * sets the end padding of the text column, so the header text and the content text keep matching
 * right edges.
 */
@Composable
fun ContinueWatchingSticky(
    windowSize: WindowWidthSizeClass,
    video: State<Video>,
    showContinueWatching: MutableState<Boolean>,
    updateSheetType: (SheetTypes) -> Unit,
    contentViewModel: ContentViewModel,
    account: Account
) {
    // Looked up on every recomposition. A null channel is allowed: the sheet then gets no more
    // videos and no channel section, and the channel title line is left out.
    val channel = contentViewModel.findChannelForVideo(videoId = video.value.id)

    // The 110.dp height is the 30.dp header plus the 80.dp content row. If either child's height
    // changes, this value has to change with it or the content row gets cut off.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clip comes before the background, so the accent fill is drawn with the 2.dp rounded
        // corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color = getColor(account.accentColor))
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "CONTINUE WATCHING",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
            )
            // The weighted spacer takes all the width left in the header, which pushes the close
            // icon to the right edge.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            // Closing dismisses the banner without opening any sheet. If videoUserData is null,
            // nothing is flagged or saved, and the banner is only hidden through
            // showContinueWatching.
            Icon(imageVector = Icons.Filled.Close,
                contentDescription = "",
                modifier = Modifier.clickable(onClick = {
                    if (video.value.videoUserData != null) {
                        // The flag is set on the object held by the current video, and that same
                        // object is then handed to editVideoUserData along with the video id.
                        video.value.videoUserData!!.dismissedNotification = true;
                        contentViewModel.editVideoUserData(
                            videoId = video.value.id,
                            videoUserData = video.value.videoUserData!!
                        )
                    }
                    showContinueWatching.value = false
                }),
                tint = Color.White)
        }
        // Tapping anywhere in the row runs three steps in order: dismiss, hide, then request the
        // details sheet. The sheet gets the current video and the channel found for it. Its
        // more-videos list is the channel's videos, or an empty list when there is no channel.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(color = Color(0xFF21272A))
                .clickable(onClick = {
                    if (video.value.videoUserData != null) {
                        video.value.videoUserData!!.dismissedNotification = true;
                        contentViewModel.editVideoUserData(
                            videoId = video.value.id,
                            videoUserData = video.value.videoUserData!!
                        )
                    }
                    showContinueWatching.value = false
                    updateSheetType(SheetTypes.VideoDetails(
                        video = video.value,
                        channel = channel,
                        moreVideos = channel?.videos ?: listOf(),
                        showChannelSectionInPopup = channel != null
                    ))
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The box is 142 by 80 dp, close to 16:9 (142 / 80 = 1.775). The overlay is stacked on
            // the image at that same size.
            Box(
                Modifier
                    .height(80.dp)
                    .width(142.dp)) {
                // Crop fills the whole box and trims the edges of any thumbnail whose aspect ratio
                // differs.
                AsyncImage(
                    model = video.value.thumb720Url,
                    contentDescription = "",
                    modifier = Modifier
                        .height(80.dp)
                        .width(142.dp),
                    contentScale = ContentScale.Crop
                )
                // Dark overlay on top of the thumbnail
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color(0x40000000))
                )
            }
            // fillMaxWidth takes the width left after the 142.dp thumbnail. Center arrangement
            // places the title and channel lines in the middle of the 80.dp height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding(
                        start = 15.dp,
                        end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The 7.dp bottom padding separates the title from the channel line below it.
                Row(
                    modifier = Modifier.padding(bottom = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The title is held to one line with an ellipsis so the channel line stays
                    // inside the fixed 80.dp height.
                    Text(
                        text = video.value.title,
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis

                    )
                }
                // Without a channel, only the title is shown, and it is still centred vertically.
                if (channel != null) {
                    // softWrap false together with maxLines 1 keeps a long channel name on a
                    // single line that ends in an ellipsis.
                    Text(
                        text = channel.title,
                        color = Color(0x99FFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.4.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }

        }
    }
}
