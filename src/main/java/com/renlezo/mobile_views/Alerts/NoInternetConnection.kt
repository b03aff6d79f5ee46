/*
 * Shows a full-screen dark error view with an alert icon, a heading, an apology line and a "Try
 * Again" button, stacked near the top. The screen keeps no state of its own. The only action is
 * the button, which forwards presses to the caller's tryAgain callback through RenlezoButton.
 * windowSize affects nothing but the side padding of the content.
 */
package com.renlezo.mobile_views.Alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * The windowSize check picks the side padding: Compact gives 15.dp on each side, and any other
 * class gives 25.dp. tryAgain is not called here; it is wrapped in a lambda and passed as
 * RenlezoButton's first argument.
 */
@Composable
fun NoInternetConnection(windowSize: WindowWidthSizeClass,tryAgain:()-> Unit) {
    // The outer column fills the screen with the dark background and stacks from the top. The
    // content's vertical position comes from the icon's 200.dp top padding, not from centering.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF121619)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column centers the icon, both texts and the button horizontally within the
        // padded width.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                    vertical = 0.dp
                ),            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                painter = painterResource(id = R.drawable.alert),
                contentDescription = "",
                Modifier
                    .padding(top = 200.dp, bottom = 25.dp)
                    .size(40.dp),
                tint = Color.White,
            )

            Text(
                text = "Uh-oh!",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily
            )

            // Center alignment keeps this longer line centered if it wraps. Its color's alpha
            // makes it dimmer than the heading.
            Text(
                text = "Something went wrong. Don’t worry, these things happen.",
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 20.dp),
                color = Color(0x99FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                textAlign = TextAlign.Center
            )

           // The arguments are positional, so their order must match RenlezoButton's parameters; the
           // two Color.White values, 345.dp by 44.dp size, true flag and 3dp corner shape are
           // passed without names.
           RenlezoButton(
               { tryAgain() },
               {
                   // The row fills the button's content area, and its children are centered
                   // vertically.
                   Row(
                       Modifier
                           .align(Alignment.CenterHorizontally)
                           .fillMaxSize(),
                       verticalAlignment = Alignment.CenterVertically
                   ) {
                       // Spacers of equal weight here and after the label split the leftover width
                       // evenly, so the icon and text stay centered as a group at any button
                       // width.
                       Spacer(Modifier.weight(1f))

                       // The icon and the label use the same color as the screen background, which
                       // stands out against the white button.
                       Icon(
                           imageVector = Icons.Outlined.Refresh,
                           contentDescription = "",
                           Modifier.padding(end = 18.dp),
                           Color(0xFF121619)
                       )

                       Text(
                           text = "Try Again",
                           color = Color(0xFF121619),
                           fontSize = 13.sp,
                           fontWeight = FontWeight.Bold,
                           fontFamily = robotoFontFamily,
                           letterSpacing = 1.15.sp
                       )

                       // This spacer must keep the same weight as the first one, or the icon and
                       // label will drift off center.
                       Spacer(Modifier.weight(1f))
                   }
               },
               Color.White,
               Color.White,
               345.dp,
               44.dp,
               true,
               RoundedCornerShape(3.dp)
           )
        }
    }

}
