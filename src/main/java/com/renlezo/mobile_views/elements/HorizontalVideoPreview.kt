/*
 * Draws one horizontal list row for a video: a cropped thumbnail with a dark overlay and either a
 * "PLAYING" label or a play icon, followed by the title, the duration and a divider. The
 * composable holds no state and builds everything from its parameters. Tapping the row calls
 * onClick. When the video is not playing, an overflow icon also appears, and tapping it passes a
 * VideoPopup sheet to updateModalType so the caller can open it.
 */
package com.renlezo.mobile_views.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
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
 * The expanded flag only matters outside Compact windows, where it widens the title. The channel
 * may be null and is passed unchanged into the popup sheet.
 */
@Composable
fun HorizontalVideoPreview(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    video: Video,
    channel: Channel?,
    isPlaying: Boolean,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    updateModalType: (SheetTypes) -> Unit,
    expanded: Boolean = false,
    showChannelSection: Boolean,
    onClick: () -> Unit
)
{
    // The row is 11dp taller than the thumbnail, which leaves a strip below the image. For
    // example, a 90dp thumbnail gives a 101dp row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(11.dp + thumbnailHeight)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image, overlay and label all stack in this box, which is sized exactly to the
        // thumbnail, with later children drawn on top.
        Box(modifier = Modifier
            .height(thumbnailHeight)
            .width(thumbnailWidth),
            contentAlignment = Alignment.TopStart){
            AsyncImage(
                model = video.thumb720Url,
                contentDescription = "",
                modifier = Modifier
                    .height(thumbnailHeight)
                    .width(thumbnailWidth)
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.Crop
            )
            // The overlay uses a higher alpha while playing (0x80 versus 0x40), so the playing
            // item looks darker behind its label.
            Box(
                modifier = Modifier
                    .height(thumbnailHeight)
                    .width(thumbnailWidth)
                    .clip(RoundedCornerShape(2.dp))
                    .background(if (isPlaying) Color(0x80000000) else Color(0x40000000))
            )
            // The label and the play icon replace each other, so exactly one of them sits at the
            // bottom-left corner of the thumbnail.
            if(isPlaying){
                Text(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 4.75.dp),
                    fontFamily = robotoFontFamily,
                    text = "PLAYING",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xF2FFFFFF),
                    letterSpacing = 1.sp
                )
            }
            else{
                Icon(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(bottom = 4.75.dp),
                    imageVector = Icons.Filled.PlayArrow,
                    tint = Color(0xFFFFFFFF),
                    contentDescription = ""
                )
            }
        }

        // The column uses the same height as the row, so its weighted spacers split the leftover
        // space and the divider lands at the row's bottom edge.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .height(11.dp + thumbnailHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Together with the spacer above the divider, this spacer takes an equal share of the
            // free height, which centres the title and duration block vertically.
            Spacer(modifier = Modifier.weight(1f))
            Row (
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The title width is a fraction of the screen width. In a Compact window it is
                // 0.35 × 400dp = 140dp. In a wider window it is 0.15 × 800dp = 120dp, or 0.5 ×
                // 800dp = 400dp when expanded.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(
                            when(windowSize) {
                                WindowWidthSizeClass.Compact -> 0.35
                                else -> if (expanded) 0.5 else 0.15
                            } * screenWidth
                        ),
                    fontFamily = robotoFontFamily,
                    text = video.title,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFFFFFFFF),
                    maxLines = 2,
                    letterSpacing = 0.4.sp
                )
                // This spacer takes the rest of the row's width and pushes the overflow icon to
                // the far end.
                Spacer(modifier = Modifier.weight(1f))
                if(!isPlaying){
                    Icon(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.CenterVertically)
                            .clickable {
                                // This icon has its own clickable, so a tap here opens the sheet
                                // and the consumed tap does not reach the row's onClick.
                                updateModalType(SheetTypes.VideoPopup(video, channel, showChannelSection))
                            },
                        imageVector = Icons.Filled.MoreVert,
                        tint = Color(0xFFFFFFFF),
                        contentDescription = ""
                    )
                }
            }
            // The duration text is drawn at reduced alpha, so it appears dimmer than the title.
            Text(
                modifier = Modifier
                    .padding(top = 5.dp),
                fontFamily = robotoFontFamily,
                text = video.durationFormatted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = Color(0x99FFFFFF),
                letterSpacing = 0.25.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // The divider is the last child after the weighted spacer, so it always rests at the
            // bottom of the 11dp strip below the thumbnail.
            Divider(
                color = Color(0x26FFFFFF),
                thickness = 1.dp
            )
        }
    }
}
