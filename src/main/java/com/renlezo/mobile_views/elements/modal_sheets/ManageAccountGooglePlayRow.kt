/*
 * Draws a full-width row with no click handler of its own: a white arrow icon tilted up and to the
 * right, then the bold white label "Google Play" in the shared Roboto family.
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

/**
 * Because invoke is an operator, callers write ManageAccountGooglePlayRow() as if it were a
 * composable function; it takes no parameters and holds no state.
 */
object ManageAccountGooglePlayRow {
    @Composable
    operator fun invoke() {
        // Arrangement.Center keeps the icon and label together in the middle of the full width.
        // Each child overrides the row's Top alignment with CenterVertically, so the two stay
        // centered on each other.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Compose rotates clockwise for positive angles, so -45f turns the right-pointing
            // arrow to point up-right.
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "",
                modifier = Modifier
                    .rotate(-45f)
                    .align(Alignment.CenterVertically),
                tint = Color.White
            )
            // The 8.dp start padding is the only spacing between the icon and the label.
            Text(
                text = "Google Play",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
                letterSpacing = 1.15.sp
            )
        }
    }
}
