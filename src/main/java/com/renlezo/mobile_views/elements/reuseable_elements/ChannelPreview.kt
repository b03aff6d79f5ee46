/*
 * Draws one channel as a tappable row: a cropped thumbnail with optional live and new count badges
 * under a translucent dark layer, then a column with the title, an overflow icon and a video
 * count. The composable keeps no state of its own; it reads the Channel and reports taps upward
 * through two callbacks, one that receives a ChannelDetails sheet type and one that receives a
 * ChannelPopup type. The caller supplies every size, so the row height follows the thumbnail
 * height and the title width follows the screen width and window width class.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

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
import coil.compose.AsyncImage
import com.renlezo.core.models.Channel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun ChannelPreview(
    channel: Channel,
    thumbnailHeight: Dp,
    thumbnailWidth: Dp,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    updateModalType: (SheetTypes) -> Unit,
    updateSheetType: (SheetTypes) -> Unit
) {
    // The row is 11dp taller than the thumbnail, so a 90dp thumbnail gives a 101dp row; the
    // content column uses the same height, which leaves space below the image for the divider.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(11.dp + thumbnailHeight)
            .clickable {
                // Any tap on the row reaches this handler, except taps on the overflow icon, whose
                // own clickable handles them first.
                updateSheetType(SheetTypes.ChannelDetails(channel))
            }
    ) {
        // Preview Image
        Box(contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .height(thumbnailHeight)
                .width(thumbnailWidth)) {
            // The !! means a Channel whose thumbRect is null throws during composition. The Box
            // draws its children in order, so the dark layer declared last covers both the image
            // and the badges.
            AsyncImage(model = channel.thumbRect!!.url,
                contentDescription = "",
                modifier = Modifier
                    .height(thumbnailHeight)
                    .width(thumbnailWidth)
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.Crop)

            // Labels on top of preview image
            Row(modifier = Modifier.padding(start = 5.dp, top = 5.dp)) {
                // A badge appears only for a positive count, so a channel with no live items shows
                // no blue label.
                if(channel.liveCount > 0) {
                    // Each badge has a fixed 54dp by 22dp size, whatever number it shows.
                    Row(
                        Modifier
                            .padding(end = 3.dp)
                            .width(54.dp)
                            .height(22.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(
                                color = Color(0xFF0072E6)
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "${channel.liveCount} LIVE",
                            modifier = Modifier
                                .padding(start = 3.dp),
                            color = Color.White,
                            fontSize = 11.sp,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp
                        )
                    }
                }
                // When liveCount is zero this badge is the first child of the row and sits alone
                // at the left padding; otherwise it follows the live badge after that badge's 3dp
                // end padding.
                if(channel.newCount > 0) {
                    Row(
                        Modifier
                            .width(54.dp)
                            .height(22.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(color = Color(0xFFC32E2E)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "${channel.newCount} NEW",
                            color = Color.White,
                            fontSize = 11.sp,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp
                        )
                    }
                }
            }

            // Grey layer on top of preview image
            Box(modifier = Modifier
                .height(thumbnailHeight)
                .width(thumbnailWidth)
                .clip(RoundedCornerShape(2.dp))
                .background(Color(0x40000000)))
        }

        // Content
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .height(11.dp + thumbnailHeight)) {
            // This spacer and the one below the count share the leftover height equally, which
            // centres the title and count between the top of the column and the divider.
            Spacer(Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = channel.title,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width(screenWidth * (if (windowSize == WindowWidthSizeClass.Expanded) 0.24f else 0.30f)),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.4.sp,
                    maxLines = 2
                )
                // This weighted spacer takes the rest of the row, pushing the icon to its right
                // end.
                Spacer(Modifier.weight(1f))
                Icon(
                    imageVector = Icons.Filled.MoreVert,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // This tap goes to updateModalType, not updateSheetType, and passes
                            // true as the second argument of ChannelPopup.
                            updateModalType(SheetTypes.ChannelPopup(channel, true))
                        },
                    tint = Color.White
                )
            }
            // The suffix is dropped only for exactly one video: 1 shows "1 Video", while 0 and 3
            // show "0 Videos" and "3 Videos".
            Text(
                text = "${channel.videos.size} Video${if(channel.videos.size == 1) "" else "s"}",
                modifier = Modifier
                    .padding(top = 5.dp),
                color = Color(0x99FFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp
            )
            Spacer(Modifier.weight(1f))
            // Because of the spacer above it, the divider sits at the bottom of the column, in the
            // 11dp the row adds below the thumbnail.
            Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
        }
    }
}
