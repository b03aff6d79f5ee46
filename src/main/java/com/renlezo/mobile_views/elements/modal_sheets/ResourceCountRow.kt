/*
 * Renders the resource count of the video held in currentVideo as a centered row with a tilted
 * attachment icon before the label. The text reads currentVideo.value, so replacing the video in
 * that state recomposes the row with the new count.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

// Centered row showing an attachment icon and the number of resources of the current video.
@Composable
internal fun ColumnScope.resourceCountRow(currentVideo: MutableState<Video>) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start)
    {
        // The row uses Arrangement.Start, so this spacer and the one after the text take equal
        // weights to push the icon and label to the middle.
        Spacer(modifier = Modifier.weight(1f))
        // Rotating by -45f tilts the icon 45 degrees counterclockwise, and the end padding keeps
        // it 10.dp from the label.
        Icon(painter = painterResource(id = R.drawable.attachment),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 10.dp)
                .rotate(-45f),
            tint = Color.White)
        // Only a count of exactly 1 drops the plural, so 1 gives "1 Resource" while 0 gives "0
        // Resources" and 3 gives "3 Resources".
        Text(text = "${currentVideo.value.resources.size} Resource${if(currentVideo.value.resources.size == 1) "" else "s" }" ,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = robotoFontFamily,
            letterSpacing = 1.15.sp)
        Spacer(modifier = Modifier.weight(1f))
    }
}
