/*
 * Renders one search result as a clickable row holding a thumbnail with a dark overlay, a type
 * label, a title, an overflow icon and a subtitle, ending in a divider. The row shows records of
 * type "faq" and "channel" in their own way and treats every other type as a video. Tapping the
 * row looks the record up through the ContentViewModel and opens a sheet through updateSheetType
 * or updateChildSheetType. Tapping the overflow icon opens a popup through updateChildModalType
 * instead. Thumbnail size and title width follow the window width class.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun SearchPreview(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    record: Record,
    account: Account,
    updateChildModalType: (SheetTypes) -> Unit,
    updateChildSheetType: (SheetTypes) -> Unit,
    updateSheetType: (SheetTypes) -> Unit,
    contentViewModel: ContentViewModel
) {


    // Expanded windows get a 229 by 128 dp thumbnail and all others get 162 by 91 dp, so both keep
    // roughly the same shape (about 1.79 to 1).
    val thumbHeight = if (windowSize == WindowWidthSizeClass.Expanded) 128.dp else 91.dp
    val thumbWidth = if (windowSize == WindowWidthSizeClass.Expanded) 229.dp else 162.dp


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // FAQ records need no id, so they open the FAQ sheet at the top level. Channel
                // records need a non-null channel_id and a channel that the lookup finds. If
                // either is missing, the !! throws a NullPointerException on tap.
                if (record.type == "faq") {
                    updateSheetType(SheetTypes.Faqs)
                } else if (record.type == "channel") {
                    val channel = contentViewModel.findChannelForChannelId(record.channel_id!!)
                    updateChildSheetType(SheetTypes.ChannelDetails(channel = channel!!))
                } else {
                    // Any type other than "faq" or "channel" lands here, so it needs a non-null
                    // video_id and a video that the lookup can find.
                    val video = contentViewModel.findVideoForVideoId(record.video_id!!)
                    val channel =
                        contentViewModel.findChannelForVideo(record.video_id!!)
                    // When no channel is found, or it has no videos, moreVideos is an empty list
                    // rather than null.
                    val videos = if (channel?.videos != null) channel.videos else listOf()
                    updateChildSheetType(
                        SheetTypes.VideoDetails(
                            video = video!!,
                            channel = channel,
                            moreVideos = videos,
                            showChannelSectionInPopup = false
                        )
                    )
                }


            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ) {
        Box(
            modifier = Modifier
                .height(thumbHeight)
                .width(thumbWidth),
            contentAlignment = Alignment.TopStart
        ) {

            // FAQ records have no thumbnail of their own, so the image URL is built from the
            // account's active domain. All other records use their own thumbnailURL.
            val thumbnail = if (record.type == "faq") {
                "https://" + account.activeDomain + "/assets/img/tile-faq-bg.jpg"
            } else {
                record.thumbnailURL
            }

            // With placeholder and error both null, nothing but the overlay shows while the image
            // loads or if it fails.
            AsyncImage(
                model = thumbnail,
                contentDescription = "",
                modifier = Modifier
                    .height(thumbHeight)
                    .width(thumbWidth)
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.Crop,
                placeholder = null,
                error = null
            )
            // This box is drawn after the image, so it lies on top of it. Its alpha of 0x40 (64 of
            // 255, about 25 percent black) darkens the picture so the white FAQ caption stays
            // readable.
            Box(
                modifier = Modifier
                    .height(thumbHeight)
                    .width(thumbWidth)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0x40000000))
            )
            // Only FAQ tiles get a centred caption over the thumbnail, because they all share the
            // same background image.
            if (record.type == "faq") {
                Text(
                    text = "FREQUENTLY ASKED QUESTION",
                    modifier = Modifier
                        .padding(horizontal = 17.dp)
                        .align(Alignment.Center),
                    color = Color(0xDEFFFFFF),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = robotoFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // The column is 11 dp taller than the thumbnail, for example 91 + 11 = 102 dp on compact
        // widths.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .height(thumbHeight + 11.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // This spacer and the one at the bottom split the leftover height equally, which
            // centres the text block vertically and pushes the divider to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // The label is the raw type in capitals, for example "channel" becomes "CHANNEL".
            Text(
                text = record.type.uppercase(),
                color = Color(0x99FFFFFF),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The title width is a share of the screen width. For example, a 400 dp compact
                // screen gives 400 × 0.3 = 120 dp, and a 1000 dp expanded screen gives 1000 × 0.24
                // = 240 dp. Longer titles wrap to at most two lines.
                Text(
                    text = record.title,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .width((screenWidth * (if (windowSize == WindowWidthSizeClass.Expanded) 0.24 else 0.3).toFloat())),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.4.sp,
                    maxLines = 2,
                )

                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    imageVector = Icons.Filled.MoreVert,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // On FAQ records the icon does nothing, but it still takes the tap, so
                            // the row's own click does not fire.
                            if (record.type == "faq") {
                                // FAQ entries have no popup
                            } else if (record.type == "channel") {
                                // This has the same non-null needs as the row tap: a channel_id
                                // and a channel the lookup finds, or the !! throws.
                                val channel = contentViewModel.findChannelForChannelId(
                                    record.channel_id!!
                                )
                                // channelIsClickable is set for popups opened from search results.
                                updateChildModalType(
                                    SheetTypes.ChannelPopup(
                                        channel = channel!!,
                                        channelIsClickable = true
                                    )
                                )
                            } else {
                                // The video must be found or the !! throws. The channel may be
                                // null and is passed through as it is.
                                val video = contentViewModel.findVideoForVideoId(record.video_id!!)
                                val channel = contentViewModel.findChannelForVideo(record.video_id!!)
                                updateChildModalType(
                                    SheetTypes.VideoPopup(
                                        video = video!!,
                                        channel = channel,
                                        showChannelSection = false
                                    )
                                )
                            }
                        },
                    tint = Color.White
                )
            }

            // Channels show a pluralised count, for example 1 gives "1 Video" while 0 and 3 give
            // "0 Videos" and "3 Videos". Only the exact type "video" gets a channel list here, so
            // other non-channel types get an empty line. The marquee scrolls the single line
            // sideways when it is wider than its space.
            Text(
                text =
                    if (record.type == "channel") {
                        "${record.videoCount} Video${if (record.videoCount != 1) "s" else ""}"
                    } else if (record.type == "video") {
                        // The list's string form is trimmed of its brackets, so a list of A and B
                        // reads "A, B".
                        record.channels.toString().trim('[', ']')
                    } else {
                        ""
                    },
                modifier = Modifier
                    .padding(top = 5.dp)
                    .basicMarquee(),
                color = Color(0x99FFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                maxLines = 1,
            )

            Spacer(modifier = Modifier.weight(1f))

            // The divider sits last in the column, below the bottom spacer, so it marks the bottom
            // edge of each result.
            Divider(
                color = Color(0x26FFFFFF),
                thickness = 1.dp,
            )
        }
    }
}
