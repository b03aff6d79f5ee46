/*
 * Renders a dark action sheet for a single channel: a header row, then an optional trailer row, an
 * optional resources row and a share row, with a thin divider after each. Taps leave this
 * composable only through the callbacks or a system share chooser. updateSheetType swaps the
 * sheet's content, updateModalType opens a modal, and closeSheet runs just before the switch to
 * the trailer's video details. The channelIsClickable flag controls three things together: the
 * header's tap handler, its subtitle text and its trailing chevron.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat.startActivity
import com.renlezo.getShareUrl
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * The trailer row appears only when channel.trailerVideo is non-null, and the resources row only
 * when channel.resources is non-empty. The header and share rows are always shown.
 */
@Composable
fun ChannelPopup(
    account: Account,
    channel: Channel,
    updateModalType: (SheetTypes) -> Unit,
    updateSheetType: (SheetTypes) -> Unit,
    closeSheet: () -> Unit,
    contentViewModel: ContentViewModel,
    channelIsClickable: Boolean
) {
    // The context is read here during composition because the share click lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF21272A))
            .padding(start = 15.dp)
            .then(
                if (channelIsClickable) {
                    // When the flag is true, tapping anywhere on the column opens ChannelDetails
                    // for this channel. The inner rows have their own clickable modifiers and take
                    // their taps first, so in practice only the header area reaches this handler.
                    Modifier.clickable {
                        updateSheetType(
                            SheetTypes.ChannelDetails(channel)
                        )
                    }
                } else {
                    // A bare Modifier adds nothing to the chain, so a non-clickable column gets no
                    // tap handler and no ripple.
                    Modifier
                }
            )
    ) {
        // The header row has a fixed height of 80dp. Its 15dp end padding mirrors the column's
        // 15dp start padding, so the content is inset equally on both sides.
        Row(Modifier.fillMaxWidth().height(80.dp).padding(end = 15.dp), verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(
                    channel.title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.5.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // When the channel is clickable, the subtitle invites navigation and uses
                // account.channelTerm as the noun for a channel.
                if (channelIsClickable) {
                    Text(
                        "Go to ${account.channelTerm} details",
                        color = Color(0xCCFFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.5.sp,
                        maxLines = 1,
                    )
                } else {
                    // Otherwise the subtitle shows the number of videos, with a plural suffix: a
                    // size of 1 gives "1 Video", while 0 gives "0 Videos" and 3 gives "3 Videos".
                    Text(
                        "${channel.videos.size} Video${if(channel.videos.size == 1) "" else "s"}",
                        color = Color(0xCCFFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.5.sp,
                        maxLines = 1,
                    )
                }
            }
            if (channelIsClickable) {
                // The weighted Spacer takes up all the remaining width, which pushes the chevron
                // to the right edge.
                Spacer(Modifier.weight(1f))
                Icon(Icons.Outlined.KeyboardArrowRight, "", tint = Color.White)
            }
        }
        Divider(color = Color(0x26FFFFFF), thickness = 1.dp, startIndent = 0.dp)
        if (channel.trailerVideo !== null) {
            Row(Modifier.fillMaxWidth().height(50.dp).padding(end = 15.dp).clickable {
                // The current sheet is closed first, and then VideoDetails is requested with the
                // trailer both as the video and as a one-element list.
                closeSheet()
                updateSheetType(
                    SheetTypes.VideoDetails(
                        channel.trailerVideo!!,
                        null,
                        listOf(channel.trailerVideo!!),
                        false
                    )
                )
            }, verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(id = R.drawable.play_circle), "", tint = Color.White)
                Text(
                    "Play Trailer",
                    Modifier.padding(start = 20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )
            }
            Divider(color = Color(0x26FFFFFF), thickness = 1.dp, startIndent = 0.dp)
        }

        if (channel.resources.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().height(50.dp).padding(end = 15.dp).clickable {
                // The resources row goes through updateModalType rather than updateSheetType and
                // passes the channel's full resource list.
                updateModalType(SheetTypes.ResourcesModal(channel.resources))
            }, verticalAlignment = Alignment.CenterVertically) {
                // The attachment drawable is rotated by -45 degrees when it is drawn.
                Icon(
                    painter = painterResource(R.drawable.attachment),
                    contentDescription = "",
                    modifier = Modifier.rotate(-45.0f),
                    tint = Color.White
                )
                Text(
                    "View Resources",
                    Modifier.padding(start = 20.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )
            }
            Divider(color = Color(0x26FFFFFF), thickness = 1.dp, startIndent = 0.dp)
        }
        Row(Modifier.fillMaxWidth().height(50.dp).padding(end = 15.dp).clickable {
            // The share URL is built from the account and the channel id, with null as the third
            // argument.
            val url = getShareUrl(account, channel.id, null)
            // An ACTION_SEND intent with a text/plain type carries the URL as EXTRA_TEXT.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, url)
                type = "text/plain"
            }
            // createChooser wraps the send intent so the system app picker is shown, here with no
            // title.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(context, shareIntent, null)
        }, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Outlined.Share,
                "",
                tint = Color.White
            )
            Text(
                "Share",
                Modifier.padding(start = 20.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp
            )
        }
        // The last divider has 30dp of bottom padding, which leaves space below the share row.
        Divider(
            modifier = Modifier.padding(bottom = 30.dp), color = Color(0x26FFFFFF), thickness = 1.dp, startIndent = 0.dp)
    }
}
