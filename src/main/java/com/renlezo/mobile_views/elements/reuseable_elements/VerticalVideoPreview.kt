/*
 * Renders one video preview card: a cropped thumbnail under a dimming overlay with a play icon or
 * a "PLAYING" label, then a title row with an overflow menu, then the duration. The isPlaying flag
 * drives every branch. It darkens the overlay, swaps the icon for the label, hides the menu and
 * turns the card's tap into a no-op. Taps change no state here. They pass a SheetTypes value to
 * one of two callbacks, and the caller decides what to open.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import coil.compose.AsyncImage

import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * thumbnailWidth and thumbnailHeight size the card, the image and the overlay. windowSize and
 * screenWidth are used only to size the title text.
 */
@Composable
fun VerticalVideoPreview(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    video: Video,
    channel: Channel?,
    moreVideos: List<Video>,
    isPlaying: Boolean,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    updateSheetType: (SheetTypes) -> Unit,
    updateModalType: (SheetTypes) -> Unit
) {

    Column(modifier = Modifier
        .width(thumbnailWidth)
        .clickable {
            // Once the card's video is playing, tapping the card does nothing, so the details
            // sheet cannot be opened from this card.
            if (!isPlaying) {
                // The channel may be null and is passed through unchanged, together with the
                // moreVideos list, to the details sheet.
                updateSheetType(
                    SheetTypes.VideoDetails(
                        video, channel, moreVideos,
                        showChannelSectionInPopup = true
                    )
                )
            }
        }
    ) {
        Box(modifier = Modifier
            .height(thumbnailHeight)
            .width(thumbnailWidth)
        ) {
            // Crop fills the whole box and cuts off any part of a thumbnail whose aspect ratio
            // differs from thumbnailWidth by thumbnailHeight.
            AsyncImage(
                model = video.thumb720Url,
                contentDescription = "",
                modifier = Modifier
                    .height(thumbnailHeight)
                    .width(thumbnailWidth)
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.Crop,
            )

            // This overlay is drawn after the image, so it sits on top. Its alpha is 0x80 (about
            // 50%) while playing and 0x40 (about 25%) otherwise.
            Box(modifier = Modifier
                .height(thumbnailHeight)
                .width(thumbnailWidth)
                .clip(RoundedCornerShape(2.dp))
                .background(if (isPlaying) Color(0x80000000) else Color(0x40000000))
            )

            // The label and the play icon share the bottom-start corner, and only one of them is
            // shown at a time.
            if (isPlaying) {
                Text(
                    "PLAYING",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 4.75.dp),
                    color = Color(0XF2FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 1.sp,
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = 4.75.dp),
                    tint = Color.White,
                )
            }
        }

        Row(modifier = Modifier
            .width(thumbnailWidth)
            .padding(top = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title width is a fraction of the screen, not of the card. For example, Compact
            // at a screenWidth of 400.dp gives 140.dp, Medium gives 64.dp, and any other class
            // gives 60.dp. The title may then be wider than the card allows.
            Text(
                video.title, modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(if (windowSize == WindowWidthSizeClass.Compact) (0.35f * screenWidth)
                    else if(windowSize == WindowWidthSizeClass.Medium) (0.16f * screenWidth)
                    else (0.15f * screenWidth)),
                color = Color(0XFFFFFFFF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.4.sp,
                maxLines = 2,
            )

            // The weighted spacer takes the leftover width, which pushes the menu icon to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))

            // The menu is hidden while playing. Its own clickable takes the tap, so it opens the
            // popup through updateModalType instead of the card's details sheet.
            if (!isPlaying) {
                Icon(
                    imageVector = Icons.Filled.MoreVert,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            updateModalType(
                                SheetTypes.VideoPopup(
                                    video, channel,
                                    showChannelSection = true
                                )
                            )
                        },
                    tint = Color.White,
                )
            }
        }

        // The duration is shown as the already formatted string, in 60% white (alpha 0x99), under
        // the title row.
        Text(
            video.durationFormatted,
            modifier = Modifier
                .padding(top = 5.dp),
            color = Color(0X99FFFFFF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFontFamily,
            letterSpacing = 0.25.sp,
        )
    }
}
