/*
 * Draws one centered row with an attachment icon and a count of the channel's resources, such as
 * "3 Resources". The class is itself a composable function value, so a caller invokes it inside a
 * composition. It keeps no state of its own and reads channel.resources again on every
 * recomposition.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.core.models.Channel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

internal class ChannelDetailsResourceRow(
    private val channel: Channel

) : @Composable() (() -> Unit){

    @Composable
    override fun invoke() {

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer and the one after the text share the leftover width equally, so the icon
            // and label stay centered even though the arrangement is Start.
            Spacer(modifier = Modifier.weight(1F))
            // The icon is tilted 45 degrees counterclockwise, tinted white and kept 10dp from the
            // label.
            Icon(
                painter = painterResource(id = R.drawable.attachment),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .rotate(-45f),
                tint = Color.White
            )
            // The plural suffix depends on the size. For 1 the label is "1 Resource", and 0 or 2
            // give "0 Resources" and "2 Resources".
            Text(
                text = "${channel.resources.size} Resource${if (channel.resources.size == 1) "" else "s"}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
                letterSpacing = 1.15.sp
            )
            Spacer(modifier = Modifier.weight(1F))
        }

    }

}
