/*
 * Shows a subscriber's list of channels below a header and picks the layout from the window width
 * class. Compact and medium widths stack every channel preview in one scrolling column. Expanded
 * width splits the list into two equal-width columns inside one scrolling row, with even indices
 * on the left and odd ones on the right. Both callbacks go unchanged to each preview, and
 * updateSheetType also goes to the header, so the caller holds whatever sheet or modal state they
 * change.
 */
package com.renlezo.mobile_views.subscriber_views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.reuseable_elements.ChannelPreview
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Nothing is remembered here, so the page recomposes from the channels and account passed in each
 * time.
 */
@Composable
fun ChannelPage(
    navController: NavHostController,
    channels: List<Channel>,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    account: Account,
    updateModalType: (type: SheetTypes) -> Unit,
    updateSheetType: (type: SheetTypes) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // The header gets the account, a 1f argument and the sheet callback; the column below pads
        // 15dp at the start and nothing at the end on Compact, and 25dp on both sides otherwise.
        SubscriberHeader(windowSize,account, 1f, updateSheetType)
        //------------------PEREFERY-COLUMN-----------------------------------------
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFF121619))
                .padding(
                    start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                    end = if (windowSize == WindowWidthSizeClass.Compact) 0.dp else 25.dp
                )
        ) {
            // Singular or plural term by count: 1 channel gives "1 " plus channelTerm, while 0 or
            // 3 give channelsTerm; an empty list shows only this label and no previews.
            Text(
                text = "${channels.count()} ${if (channels.count() == 1) account.channelTerm else account.channelsTerm}",
                color = Color(0xDEFFFFFF),
                fontSize = 16.sp,
                modifier = Modifier.padding(top = 15.dp, bottom = 10.dp),
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp
            )
            // Medium width falls into this single-column branch too, not just Compact.
            if (windowSize != WindowWidthSizeClass.Expanded) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 20.dp)
                ) {
                    // Every preview uses the same fixed 91 by 162 dp thumbnail as the expanded
                    // branch, so only the arrangement differs between widths.
                    for (channel in channels) {
                        ChannelPreview(channel = channel,
                            thumbnailHeight = 91.dp,
                            thumbnailWidth = 162.dp,
                            windowSize = windowSize,
                            screenWidth = screenWidth,
                            updateModalType = updateModalType,
                            updateSheetType = updateSheetType
                        )
                    }
                }

            } else {
                // The scroll state sits on the Row, so both columns scroll together as one block
                // rather than separately.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                ) {
                    // First column
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each column walks the whole index range and keeps one parity, so every
                        // channel is drawn exactly once; with 5 channels the left column gets
                        // indices 0, 2 and 4.
                        for (index in channels.indices) {
                            if (index % 2 == 0) {
                                val channel = channels[index]
                                ChannelPreview(channel, thumbnailHeight = 91.dp, thumbnailWidth = 162.dp, windowSize, screenWidth, updateModalType, updateSheetType)
                            }
                        }
                    }
                    // Second column
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        for (index in channels.indices) {
                            // Odd indices only, so with 5 channels this column holds indices 1 and
                            // 3 and ends up one item shorter than the left.
                            if (index % 2 == 1) {
                                val channel = channels[index]
                                ChannelPreview(channel, thumbnailHeight = 91.dp, thumbnailWidth = 162.dp, windowSize, screenWidth,updateModalType, updateSheetType)
                            }
                        }
                    }
                }
            }
        }

    }
}
