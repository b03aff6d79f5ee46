/*
 * Draws one full-width row holding a white support icon followed by a bold uppercase white label,
 * with both children centered horizontally as a group. The Row's Top alignment is overridden per
 * child, so the icon and the text end up vertically centered on each other.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * The technical-support button's content in HelpAndSupport. Its styling matches ManageAccountEditRow;
 * change both together to keep the rows looking alike.
 */
@Composable
internal fun HelpAndSupportContactRow() {
    // Arrangement.Center packs the children together in the middle with no spacing of its own, so
    // the only gap between icon and label is the text's start padding.
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top

    ) {
        // The white tint recolors the drawable regardless of its own colors, so it matches the
        // label text.
        Icon(
            painter = painterResource(R.drawable.contact_support),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically),
            tint = Color.White
        )
        // Each child's align(CenterVertically) takes precedence over the Row's Top alignment, so
        // the label lines up with the icon's center even when their heights differ.
        Text(
            text = "CONTACT TECHNICAL SUPPORT",
            modifier = Modifier
                .padding(start = 8.dp)
                .align(Alignment.CenterVertically),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.W700,
            fontFamily = robotoFontFamily,
            letterSpacing = 1.15.sp
        )
    }
}
