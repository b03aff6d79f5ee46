/*
 * Draws a full-width row with no click handler of its own: a white arrow tilted up and to the
 * right, then the bold white label "Manage Subscription". Its layout, sizes and styling match
 * ManageAccountGooglePlayRow, so a style change made in one file has to be copied to the other for
 * the rows to keep matching.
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
 * The operator invoke lets callers write ManageAccountManageSubscriptionRow() with no arguments;
 * nothing about the row can be set from outside.
 */
object ManageAccountManageSubscriptionRow {
    @Composable
    operator fun invoke() {
        // The icon and label are grouped in the middle of the row and vertically centered against
        // each other.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The -45f rotation is counter-clockwise, which turns the forward arrow toward the
            // upper right.
            Icon(
                imageVector = Icons.Filled.ArrowForward,
                contentDescription = "",
                modifier = Modifier
                    .rotate(-45f)
                    .align(Alignment.CenterVertically),
                tint = Color.White
            )
            // Padding on the label's start edge, rather than a Spacer, separates it from the icon
            // by 8.dp.
            Text(
                text = "Manage Subscription",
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
