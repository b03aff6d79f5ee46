/*
 * Composable sheet content that stacks a headline, an optional subtitle, a divider and a body text
 * in a full-width dark column padded only horizontally. Children are laid out top-down in call
 * order, so the divider always separates the heading block from the body.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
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
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun MoreTextModal(
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    closeSheet: () -> Unit,
    headline: String,
    subtitle: String,
    body: String,
) = Column(
    Modifier
        .fillMaxWidth()
        .background(Color(0xFF21272A))
        .padding(horizontal = 15.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // The headline's top padding supplies the sheet's upper margin, since the column adds none
    // vertically.
    Text(
        text = headline,
        modifier = Modifier.padding(top = 15.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFontFamily,
        letterSpacing = 0.5.sp
    )
    // Only an exactly empty subtitle is skipped, not a blank line, so the divider then follows the
    // headline directly.
    if (subtitle != "") Text(
        text = subtitle,
        color = Color(0xCCFFFFFF),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFontFamily,
        letterSpacing = 0.5.sp
    )
    Divider(
        modifier = Modifier
            .padding(top = 13.dp),
        color = Color(0x26FFFFFF),
        thickness = 1.dp,
        startIndent = 0.dp
    )
    // The body's bottom padding supplies the sheet's lower margin, and its 21.sp line height is
    // 1.5 times the 14.sp font size.
    Text(
        text = body,
        modifier = Modifier.padding(
            top = 10.dp,
            bottom = 20.dp
        ),
        color = Color(0xDEFFFFFF),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFontFamily,
        letterSpacing = 0.16.sp,
        lineHeight = 21.sp
    )
}
