/*
 * Shows an account's disclaimer text inside a sheet whose layout depends on the window width
 * class. On compact widths it stacks a header above the text: a close icon, an "Account" title and
 * a divider. On wider widths the text is shown without that header. Tapping the close icon calls
 * the caller's closeSheet callback, and background colour and side padding also switch on the
 * width class.
 */
package com.renlezo.mobile_views.elements.modal_sheets.sign_in

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.core.models.Account
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Reads only account.disclaimerText; windowSize picks between the compact layout and the layout
 * for every other width class.
 */
@Composable
fun Disclaimer(windowSize: WindowWidthSizeClass, account: Account, closeSheet: () -> Unit){
    // The header sits inside this scrolling column, so it scrolls away with long disclaimer text.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(color = Color(if (windowSize == WindowWidthSizeClass.Compact) 0xFF121619 else 0xFF21272A))
        .verticalScroll(rememberScrollState()),
    ) {
        //header
        if (windowSize == WindowWidthSizeClass.Compact) {

            // The fixed 55.dp height minus 20.dp top and 14.dp bottom padding leaves 21.dp for the
            // icon and title row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .padding(top = 20.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Icon and title are overlaid in one Box, so the title is centred across the full
                // width rather than in the space left beside the icon.
                Box(modifier = Modifier.fillMaxWidth()){

                    // Only the icon is clickable, and closing is left entirely to closeSheet.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable { closeSheet() }
                            .padding(start =  if (windowSize == WindowWidthSizeClass.Compact) 21.dp else 25.dp)
                            .align(Alignment.BottomStart),
                        tint = Color.White
                    )
                    // Aligned BottomCenter to share a baseline area with the BottomStart icon.
                    Text(
                        text = "Account",
                        textAlign = TextAlign.Center,
                        fontFamily = robotoFontFamily,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }

            // Translucent white line separating the header from the disclaimer content.
            Divider(
                color = Color(0x26FFFFFF),
                thickness = 1.dp
            )
        }
        //content
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp)) {
            //text
            Text(
                text = account.disclaimerText!!,
                modifier = Modifier
                    .padding(top =  18.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xCCFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                fontFamily = robotoFontFamily,
                letterSpacing = (0.16).sp,
            )
        }
    }
}
