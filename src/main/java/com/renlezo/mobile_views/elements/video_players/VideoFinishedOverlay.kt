/*
 * Shows an end-of-video card over the player area that counts down from 10 and then calls onNext,
 * with the next video's thumbnail, title and two buttons. The countdown lives in a remembered
 * ticks state, driven by a LaunchedEffect keyed on Unit, so it starts once when the card enters
 * composition and ends if the card leaves. Cancel only writes false into the caller-owned
 * showVideoFinishedOverlay state; the caller must read that flag to remove the card, and removing
 * it cancels the countdown coroutine. Sizes scale from screenWidth by window size class.
 */
package com.renlezo.mobile_views.elements.video_players

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import coil.compose.AsyncImage
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * account supplies the accent colour for the Play button, screenWidth is the base for every
 * proportional width, and isLast only changes that button's label; onNext can be reached both from
 * the countdown and from the Play button.
 */
@Composable
fun VideoFinishedOverlay(
    account: Account,
    screenWidth: Dp,
    nextVideo: Video,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isLast: Boolean,
    windowSize: WindowWidthSizeClass,
    onNext: () -> Unit,
) {
    // Passed to clickable so it can take a source while its indication stays null.
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered so recomposition keeps the current count; each decrement recomposes the "$ticks"
    // text.
    var ticks by remember { mutableStateOf(10) }
    // Count down once per second, then move on to the next video
    LaunchedEffect(Unit) {
        // Runs ten times, 10 to 9 down to 0, about ten seconds in all; delay suspends, so
        // cancelling the effect stops it between ticks.
        while (ticks > 0) {
            delay(1.seconds)
            ticks--
        }
        // Reached only after the loop finishes; if the card leaves composition during a delay, the
        // coroutine is cancelled and onNext is not called from here.
        if (ticks == 0) {
            onNext()
        }
    }
    // 1.7777777777 is 16:9, so height follows width, e.g. 360dp wide gives about 202.5dp tall; the
    // three gradient stops are nearly opaque greys.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.7777777777f)
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFA696867),
                        Color(0xFC696969),
                        Color(0xFA696867),
                    ),
                ),
            )
            // Consume taps on the overlay without a ripple
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Horizontal padding is 12.5dp on Compact and 21dp otherwise; Arrangement.Bottom pushes
        // the info row and buttons to the bottom of the card.
        Column(
            modifier = Modifier
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 12.5f.dp else 21.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Width is a share of screenWidth per class: Compact 101/375 (375dp gives 101dp),
                // Medium 291/768, anything else 235/1024; the fixed ratio then sets height, so
                // 101dp wide is about 57dp tall, with Crop filling that box.
                AsyncImage(
                    model = nextVideo.thumb720Url,
                    contentDescription = "",
                    modifier = Modifier
                        .width(if (windowSize == WindowWidthSizeClass.Compact) 101 * screenWidth / 375 else if (windowSize == WindowWidthSizeClass.Medium) 291 * screenWidth / 768 else 235 * screenWidth / 1024)
                        .aspectRatio(1.7719298245614035f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
                // Text column starts 15dp right of the thumbnail and stacks label, title and,
                // outside Compact, the duration.
                Column(
                    modifier = Modifier.padding(start = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Compact uses 14sp with 0.16sp spacing, other classes 18sp with 0.21sp,
                        // the same as the count next to it so the two read as one line.
                        Text(
                            text = "Up next in",
                            modifier = Modifier.padding(end = 4.dp),
                            color = Color(0x99FFFFFF),
                            fontSize = if (windowSize == WindowWidthSizeClass.Compact) 14.sp else 18.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = if (windowSize == WindowWidthSizeClass.Compact) 0.16.sp else 0.21.sp
                        )
                        // Reads ticks, so only this label changes each second while the rest of
                        // the card stays the same.
                        Text(
                            text = "$ticks",
                            color = Color.White,
                            fontSize = if (windowSize == WindowWidthSizeClass.Compact) 14.sp else 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily,
                            letterSpacing = if (windowSize == WindowWidthSizeClass.Compact) 0.16.sp else 0.21.sp
                        )
                    }
                    // Title size is 16sp on Compact and 24sp otherwise; no line limit is set, so a
                    // long title wraps and pushes the duration down.
                    Text(
                        text = nextVideo.title,
                        color = Color.White,
                        fontSize = if (windowSize == WindowWidthSizeClass.Compact) 16.sp else 24.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = robotoFontFamily,
                        letterSpacing = if (windowSize == WindowWidthSizeClass.Compact) 0.4.sp else 0.5.sp
                    )
                    // Duration is left out on Compact screens, where the card is smallest.
                    if (windowSize != WindowWidthSizeClass.Compact) {
                        Text(
                            text = nextVideo.durationFormatted,
                            color = Color(0x99FFFFFF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp
                        )
                    }
                }
            }
            // Fixed 36dp height matches both buttons; 20dp above separates them from the info row
            // and 15dp below keeps them off the card's bottom edge.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 15.dp)
                    .height(36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Only clears the shared flag; it leaves ticks and the coroutine alone, so the
                // countdown stops only once the caller drops the card from composition. Width on
                // Compact is 167/375 of screenWidth: at 375dp, two 167dp buttons plus the 11dp
                // spacer take 345dp, which with 12.5dp padding on each side fills 370dp of the
                // row; Medium uses 350/768, other classes 300/1024.
                RenlezoButton(
                    onClick = {
                        showVideoFinishedOverlay.value = false
                    },
                    content = {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.CenterVertically),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "Cancel",
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 1.15.sp
                            )
                        }
                    },
                    bgColor = Color.Transparent,
                    borderColor = Color.White,
                    width = if (windowSize == WindowWidthSizeClass.Compact) 167 * screenWidth / 375 else if (windowSize == WindowWidthSizeClass.Medium) 350 * screenWidth / 768 else 300 * screenWidth / 1024,
                    height = 36.dp,
                    enabled = true,
                    shape = RoundedCornerShape(3.dp)
                )
                // Fixed 11dp gap between the two buttons, included in the width sums above.
                Spacer(modifier = Modifier.width(11.dp))
                // Starts the next video at once without waiting for the countdown; it takes the
                // same width rules as Cancel, with fill and border both from account.accentColor
                // through getColor.
                RenlezoButton(
                    onClick = {
                        onNext()
                    },
                    content = {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.CenterVertically),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Play icon with 3dp after it, left before the label inside the
                            // centred row.
                            Icon(
                                imageVector = Icons.Filled.PlayArrow,
                                contentDescription = "",
                                modifier = Modifier.padding(end = 3.dp),
                                tint = Color.White
                            )
                            // isLast switches the label to "Restart Playlist"; the action is still
                            // onNext either way.
                            Text(
                                text = if (isLast) "Restart Playlist" else "Play Now",
                                color = Color.White,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 1.15.sp
                            )
                        }
                    },
                    bgColor = getColor(account.accentColor),
                    borderColor = getColor(account.accentColor),
                    width = if (windowSize == WindowWidthSizeClass.Compact) 167 * screenWidth / 375 else if (windowSize == WindowWidthSizeClass.Medium) 350 * screenWidth / 768 else 300 * screenWidth / 1024,
                    height = 36.dp,
                    enabled = true,
                    shape = RoundedCornerShape(3.dp)
                )
            }
        }
    }
}
