/*
 * Renders a dark, full-width action sheet for one video as a stack of rows separated by thin
 * dividers. The optional channel header sends a ChannelDetails sheet to updateSheetType. The
 * resources row instead sends a ResourcesModal to updateModalType, so the caller decides how each
 * one is shown. The favorite row changes the video's user data in place and passes it to the
 * ContentViewModel, and the share row builds a plain-text send intent from getShareUrl. The
 * favorite and resources rows appear only when their data exists.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.core.content.ContextCompat
import com.renlezo.mobile_views.R
import com.renlezo.getShareUrl
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun VideoPopup(
  account: Account,  video: Video, channel: Channel?, updateModalType: (SheetTypes) -> Unit,
  updateSheetType: (SheetTypes) -> Unit, contentViewModel: ContentViewModel, showChannelSection: Boolean
) {
  // Read during composition because the share click lambda runs outside composition, where
  // LocalContext cannot be read.
  val context = LocalContext.current

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(Color(0xFF21272A))
      .padding(start = 15.dp)
  ) {
    // Both conditions must hold; if the channel is null or the flag is false, the header and its
    // divider are left out entirely.
    if (channel != null && showChannelSection) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(80.dp)
          .padding(end = 15.dp)
          .clickable {
            updateSheetType(SheetTypes.ChannelDetails(channel))
          },
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Column {
          Text(
            text = channel.title, color = Color.White, fontSize = 16.sp,
            fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily, letterSpacing = 0.5.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
          )

          // The subtitle wording comes from account.channelTerm, so it follows whatever term the
          // account uses for channels.
          Text(
            text = "Go to " + account.channelTerm + " details", color = Color(0xCCFFFFFF),
            fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily,
            letterSpacing = 0.5.sp, maxLines = 1
          )
        }

        // The weighted spacer takes all free width, which pushes the arrow icon to the right edge
        // of the row.
        Spacer(Modifier.weight(1f))

        Icon(
          imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = "",
          tint = Color.White
        )
      }

      Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
    }

    // The fixed 70dp height with equal weighted spacers above and below centres the title and
    // duration lines vertically.
    Column(modifier = Modifier
      .height(70.dp)
      .padding(end = 15.dp)) {
      Spacer(Modifier.weight(1f))

      Text(
        text = video.title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Normal,
        fontFamily = robotoFontFamily, letterSpacing = 0.5.sp, overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )

      Text(
        text = video.durationFormatted, color = Color(0xCCFFFFFF), fontSize = 12.sp,
        fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily,
        letterSpacing = 0.5.sp, maxLines = 1
      )

      Spacer(Modifier.weight(1f))
    }

    Divider(color = Color(0x26FFFFFF), thickness = 1.dp)

    if (video.videoUserData != null) {
      // The remembered value is overwritten from the model on every recomposition, so the model
      // stays the source of truth; the local state mainly lets a click redraw the icon and label.
      var isFavorite by remember { mutableStateOf(false) }
      isFavorite = video.videoUserData!!.favorite

      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(50.dp)
          .padding(end = 15.dp)
          .clickable {
            // The model flag is set from the old local value before the local toggle, so both end
            // up equal: false becomes true in both. Viewed is set to true on every click, whether
            // favoriting or unfavoriting, and the whole user-data object is then sent by video id.
            video.videoUserData!!.favorite = !isFavorite
            isFavorite = !isFavorite
            video.videoUserData!!.viewed = true

            contentViewModel.editVideoUserData(video.id, video.videoUserData!!)
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        Icon(
          if (isFavorite) Icons.Outlined.Favorite else Icons.Outlined.FavoriteBorder,
          contentDescription = "", tint = Color.White
        )

        Text(
          modifier = Modifier.padding(start = 20.dp),
          text = if (isFavorite) "Added to favorites" else "Add to favorites",
          color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Normal,
          fontFamily = robotoFontFamily, letterSpacing = 0.25.sp
        )
      }

      Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
    }

    // The resources row is shown only for a non-empty resource list, and that list is passed
    // unchanged to the modal.
    if (video.resources.isNotEmpty()) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(50.dp)
          .padding(end = 15.dp)
          .clickable {
            updateModalType(SheetTypes.ResourcesModal(video.resources))
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The attachment drawable is rotated by -45 degrees to change its angle on screen.
        Icon(
          painter = painterResource(R.drawable.attachment), contentDescription = "",
          modifier = Modifier.rotate(-45f), tint = Color.White
        )

        Text(
          modifier = Modifier.padding(start = 20.dp), text = "View Resources", color = Color.White,
          fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily,
          letterSpacing = 0.25.sp
        )
      }

      Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
    }

    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(50.dp)
        .padding(end = 15.dp)
        .clickable {
          // Without a channel, a null channel id is passed to getShareUrl.
          val shareUrl = getShareUrl(account, channel?.id, video.id)
          val sendIntent = Intent()
          sendIntent.action = Intent.ACTION_SEND
          sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
          sendIntent.type = "text/plain"
          // A null chooser title lets the system chooser use its default heading.
          val share = Intent.createChooser(sendIntent, null)
          ContextCompat.startActivity(context, share, null)
        },
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        Icons.Outlined.Share, contentDescription = "", tint = Color.White
      )

      Text(
        modifier = Modifier.padding(start = 20.dp), text = "Share", color = Color.White,
        fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily,
        letterSpacing = 0.25.sp
      )
    }

    // The bottom padding on this last divider leaves 30dp of empty space under the sheet.
    Divider(color = Color(0x26FFFFFF), thickness = 1.dp, modifier = Modifier.padding(bottom = 30.dp))
  }
}
