/*
 * Shows a full-screen dark notice that the subscription has ended, with an alert icon, a message
 * and a button that calls the caller's signOut lambda. An outer column paints the background
 * across the whole screen. An inner column centers the three elements horizontally, with side
 * padding chosen from the window width class. The composable keeps no state, so the caller decides
 * what signing out does.
 */
package com.renlezo.mobile_views.Alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * windowSize changes only the horizontal padding, and signOut runs on every click of the button.
 */
@Composable
fun EndedSubscription(windowSize: WindowWidthSizeClass, signOut: () -> Unit) {

    // Top arrangement means the content's vertical position comes from the icon's 200dp top
    // padding, not from the screen height.
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xff121619)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Compact width gets 15dp on each side, and Medium or Expanded gets 25dp.
        Column(Modifier
            .fillMaxWidth()
            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,) {
            // Padding comes before size, so the icon stays 40dp with the padding outside it: it
            // starts 200dp from the top, and the message starts 25dp below it.
            Icon(
                painter = painterResource(R.drawable.alert),
                contentDescription = "",
                tint = Color.White,
                modifier = Modifier
                    .padding(top = 200.dp, bottom = 25.dp)
                    .size(40.dp)
            )
            Text(
                text = "Your subscription has ended",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                modifier = Modifier.padding(bottom = 20.dp)
            )

            // The button's size is fixed at 345dp by 44dp whatever windowSize is.
            RenlezoButton(
                onClick = {signOut()},
                content = {
                    Row(modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {

                        // Equal weights on this spacer and the last one split the leftover row
                        // width evenly. That centers the icon and label as a group, even though
                        // horizontalArrangement is Start.
                        Spacer(Modifier.weight(1f))
                        Icon(
                            imageVector = Icons.Outlined.Refresh,
                            contentDescription = "",
                            tint = Color(0xff121619),
                            modifier = Modifier.padding(end = 18.dp)
                        )
                        // The label uses the screen background color, so it reads as dark text on
                        // the white button.
                        Text(
                            text = "Sign Out",
                            color = Color(0xff121619),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 1.15.sp,
                        )
                        // This spacer must keep the same weight as the first one, or the group
                        // shifts off center.
                        Spacer(Modifier.weight(1f))
                    }
                },
                bgColor = Color.White,
                borderColor = Color.White,
                width = 345.dp,
                height = 44.dp,
                enabled = true,
                shape = RoundedCornerShape(3.dp)
            )

        }

    }
}
