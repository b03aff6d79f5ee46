/*
 * Shows a full-screen dark alert telling the user their subscription is suspended, with one button
 * to manage it and one to sign out. The screen holds no state of its own. Each button only calls
 * the lambda it was given, so the caller decides what managing or signing out does. The account is
 * read only for its accent colour, and the window width class only changes the side padding.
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
import com.renlezo.getColor
import com.renlezo.core.models.Account
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Both callbacks run on every tap of their button, because each button is always enabled and
 * nothing guards against repeated taps.
 */
@Composable
fun SuspendedSubscription(windowSize: WindowWidthSizeClass, account: Account, manageSub: ()-> Unit, signOut: () -> Unit) {
    // The outer column fills the whole screen with the dark background, so no underlying content
    // shows through.
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619)),
    ){
        // This column centres the alert horizontally. Its side padding is 15dp when the width
        // class is Compact and 25dp for any other class, such as Medium or Expanded.
        Column (
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp, vertical = 0.dp),
        ){
            // The 200dp top padding places the alert at a fixed distance from the top rather than
            // centring it vertically, so its position does not change with screen height.
            Icon(
                painter = painterResource(R.drawable.alert),
                contentDescription = "",
                tint = Color.White,
                modifier = Modifier
                    .padding(top = 200.dp, bottom = 25.dp)
                    .size(40.dp)
            )
            Text(
                text = "Your subscription has been Suspended",
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = robotoFontFamily,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(bottom = 20.dp)
            )
            // Background and border colour both come from the account's accent, so the label must
            // stay readable whatever that colour is; RenlezoButton decides how each is applied with
            // the border.
            RenlezoButton(
                onClick = { manageSub() },
                content = { Text(text = "Manage Subscription") },
                bgColor = getColor(account.accentColor),
                borderColor = getColor(account.accentColor),
                width = 345.dp,
                height = 44.dp,
                enabled = true,
                shape = RoundedCornerShape(3.dp)
            )
            // This column adds a 20dp gap between the two buttons.
            Column (
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(top = 20.dp)
            ){
                // The sign-out button is white, so its icon and label use the screen's dark
                // background colour to stay readable against it.
                RenlezoButton(
                    onClick = { signOut() },
                    content = {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier
                            .align(
                                Alignment.CenterHorizontally
                            )
                            .fillMaxSize()
                        ){
                            // The two equal-weight spacers split the Row's leftover width, which
                            // centres the icon and label as a group even though the arrangement is
                            // Start.
                            Spacer(modifier = Modifier.weight(1f))
                            // The 18dp end padding separates the icon from the label.
                            Icon(imageVector = Icons.Outlined.Refresh, contentDescription = "", modifier = Modifier.padding(end = 18.dp), tint = Color(0xFF121619))
                            Text(text = "Sign Out", color = Color(0xFF121619), fontSize = 13.sp, fontFamily = robotoFontFamily, fontWeight = FontWeight.Bold, letterSpacing = 1.15.sp)
                            Spacer(modifier = Modifier.weight(1f))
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
}
