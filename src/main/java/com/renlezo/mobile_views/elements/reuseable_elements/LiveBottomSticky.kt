/*
 * Shows a sticky banner for a live stream: a blue strip with a call-to-action and close icon above
 * a dark row with thumbnail, LIVE badge, running elapsed counter and title. The elapsed seconds
 * are computed once per live video by getElapsedTime, then advanced by a coroutine and rendered as
 * hh:mm:ss by formatElapsedTime. The close icon and a tap on the row both append the video id to a
 * comma-joined string in shared preferences and set showLiveSticky to false. A tap on the row also
 * looks up the channel through ContentViewModel and hands a VideoDetails sheet to updateSheetType.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import android.content.Context
import android.content.SharedPreferences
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.StreamKey
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

@Composable
fun LiveBottomSticky(
    windowSize: WindowWidthSizeClass,
    streamKey: StreamKey,
    showLiveSticky: MutableState<Boolean>,
    updateSheetType: (SheetTypes) -> Unit,
    contentViewModel: ContentViewModel
) {
    val context = LocalContext.current
    // shared preferences
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
    // One editor is made per composition and shared by both click handlers below.
    val editor = sharedPreferences.edit()
    // Read once at composition and captured by the click handlers, so each dismissal writes this
    // snapshot plus one id. Starting from the empty default, the stored value becomes ",id".
    val videoBanners = sharedPreferences.getString("LiveVideoBanners", "")

    // remember keeps the start value across recompositions, so it is not recomputed on every tick;
    // another live video starts it again.
    val elapsedTime = remember(streamKey.liveVideo) {
        mutableStateOf(getElapsedTime(streamKey.liveVideo))
    }
    // The counter ticks locally once a second instead of re-reading the clock, so it can drift
    // from real time while the banner stays on screen. Keying on the counter restarts it when
    // another live video gives a new one.
    LaunchedEffect(elapsedTime) {
        // The first wait comes before the first increment, so the shown value stays at its start
        // for one second before moving.
        delay(1000)
        // Runs until the effect is cancelled, which happens when the banner leaves composition or
        // the key changes.
        while (true) {
            elapsedTime.value = elapsedTime.value + 1
            delay(1000)
        }
    }
    // The fixed 110dp height equals the 30dp top strip plus the 80dp content row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal padding is 15dp on compact widths and 25dp otherwise; the content column's
        // end padding below uses the same rule so both rows line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(Color(0xFF0072E6))
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = streamKey.customCTA,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily
            )
            // The weighted spacer takes all leftover width, pushing the close icon to the far end
            // of the strip.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "",
                modifier = Modifier.clickable {
                    // Appends this video's id to the list read at composition time, overwriting
                    // the stored value with that snapshot plus the id.
                    editor.putString(
                        "LiveVideoBanners",
                        "${videoBanners},${streamKey.liveVideo.id}"
                    )
                    // commit writes synchronously on the main thread and returns whether the write
                    // succeeded; the result is ignored.
                    editor.commit()
                    // Hiding is done through state owned by the caller; this composable never
                    // removes itself.
                    showLiveSticky.value = false
                },
                tint = Color.White
            )
        }
        // A tap anywhere on this row records the dismissal exactly as the close icon does, then
        // opens the video details.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(Color(0xFF21272A))
                .clickable {
                    editor.putString(
                        "LiveVideoBanners",
                        "${videoBanners},${streamKey.liveVideo.id}"
                    )
                    editor.commit()
                    showLiveSticky.value = false
                    // The channel may not be found. Then the details sheet opens with no more
                    // videos and no channel section.
                    val channel = contentViewModel.findChannelForChannelId(streamKey.channelId)
                    // With a channel found, its videos fill moreVideos and the channel section is
                    // shown.
                    val presentVideoType = SheetTypes.VideoDetails(
                        video = streamKey.liveVideo,
                        channel = channel,
                        moreVideos = channel?.videos ?: listOf(),
                        showChannelSectionInPopup = channel != null
                    )
                    // Called after the banner is hidden, so the caller receives the sheet request
                    // with showLiveSticky already false.
                    updateSheetType(presentVideoType)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The thumbnail box is a fixed 142 by 80dp; Crop fills it and trims whatever
            // overflows.
            Box(
                modifier = Modifier
                    .height(80.dp)
                    .width(142.dp)
            ) {
                AsyncImage(
                    model = streamKey.liveVideo.thumb720Url,
                    contentDescription = "",
                    modifier = Modifier
                        .height(80.dp)
                        .width(142.dp),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the image, so this translucent black layer (alpha 0x40, about 25%)
                // sits on top and darkens the thumbnail.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x40000000))
                )
            }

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
                Row(
                    modifier = Modifier.padding(bottom = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The badge has a fixed 60dp width holding the bolt icon and the "LIVE" text.
                    Row(
                        modifier = Modifier
                            .width(60.dp)
                            .height(22.dp)
                            .background(Color(0xFF0072E6))
                            .padding(start = 6.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.bolt),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            tint = Color.White
                        )
                        Text(
                            text = "LIVE",
                            modifier = Modifier.padding(start = 3.dp),
                            color = Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 1.sp
                        )
                    }
                    // Reads elapsedTime.value, so this text recomposes on every tick of the
                    // counter.
                    Text(
                        text = "${formatElapsedTime(elapsedTime.value.toLong())} Elapsed",
                        modifier = Modifier.padding(start = 10.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.16.sp,
                    )
                }
                // Limited to one line and cut with an ellipsis so long titles keep the 80dp row
                // height.
                Text(
                    text = streamKey.liveVideo.title,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.4.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Gives the current time in epoch seconds minus video.date. For example, with now at 1000 and date
 * at 400, it returns 600.
 */
fun getElapsedTime(video: Video): Int {
    val elapsedTime = Instant.now().minusSeconds(video.date.toLong())
    // toEpochMilli divided by 1000 drops the milliseconds, giving whole seconds.
    return (elapsedTime.toEpochMilli() / 1000).toInt()
}

/**
 * Splits seconds into hours, leftover minutes and leftover seconds, each zero-padded to at least
 * two digits. For example, 3725 gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, so
 * "01:02:05". Hours do not wrap at 24, so 90000 gives "25:00:00".
 */
fun formatElapsedTime(secs: Long): String {
    val hr = TimeUnit.SECONDS.toHours(secs)
    // Total minutes minus the minutes already counted in whole hours leaves 0 to 59.
    val min = TimeUnit.SECONDS.toMinutes(secs) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(secs))
    // toSeconds on SECONDS is the input itself; subtracting the seconds in whole minutes leaves 0
    // to 59.
    val sec = TimeUnit.SECONDS.toSeconds(secs) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(secs))
    // String.format uses the default locale, so digits follow that locale's formatting.
    return String.format("%02d:%02d:%02d", hr, min, sec)
}
