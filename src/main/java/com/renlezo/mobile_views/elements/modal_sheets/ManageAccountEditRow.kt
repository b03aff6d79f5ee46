/*
 * Lays out a centered, full-width row of a white arrow icon tilted up-right beside a bold
 * uppercase "EDIT" label. Apart from the icon and its rotation, it uses the same arrangement,
 * alignment overrides, padding and text styling as HelpAndSupportContactRow.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
private fun ManageAccountEditRow() {
    Row(
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top

    ) {
        // rotate(-45f) turns the right-pointing arrow 45 degrees counterclockwise so it points up
        // and to the right. Rotation applies only when drawing, so the icon's layout size, and
        // therefore the 8dp gap to the label, stay as if unrotated.
        Icon(
            imageVector = Icons.Filled.ArrowForward,
            contentDescription = "",
            modifier = Modifier
                .rotate(-45f)
                .align(Alignment.CenterVertically),
            tint = Color.White
        )
        // The font size, weight, family and 1.15sp letter spacing must stay equal to the support
        // row's label for the two rows to look alike.
        Text(
            text = "EDIT",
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
