/*
 * Lays out a full-size row that centres an attachment icon tilted by 45 degrees next to a label
 * counting the channel's resources.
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

private class ChannelResourcesRow(private val channel: Channel) {
    /**
     * With an operator invoke, an instance is drawn by calling it, as in
     * ChannelResourcesRow(channel)(), from inside composition.
     */
    @Composable
    operator fun invoke() = Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This spacer and the one at the end share the free width equally, which keeps the icon
        // and label centred. Modifier.weight is available only because this lambda runs in
        // RowScope.
        Spacer(Modifier.weight(1f, true))

        // rotate(-45f) turns the icon counter-clockwise. The end padding separates it from the
        // label.
        Icon(
            painter = painterResource(R.drawable.attachment),
            contentDescription = "",
            modifier = Modifier.padding(end = 10.dp).rotate(-45f),
            tint = Color.White
        )

        // Adds a plural suffix for every count except one: 1 gives "1 Resource", while 0 gives "0
        // Resources" and 3 gives "3 Resources".
        Text(
                "${channel.resources.size} Resource${if (channel.resources.size == 1) "" else "s"}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = robotoFontFamily,
                letterSpacing = 1.15.sp
        )

        Spacer(Modifier.weight(1f, true))
    }
}
