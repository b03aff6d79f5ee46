package com.renlezo.mobile_views.marketing_views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Composable row for the trailer call to action; items sit centred horizontally, and each child
 * overrides the top alignment to centre itself vertically.
 */
internal val lambda1: @Composable () -> Unit = {
    Row(modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
      // Empty content description keeps the icon silent to screen readers, since the text beside
      // it names the action.
      Icon(imageVector = Icons.Filled.PlayArrow,
          contentDescription = "",
          modifier = Modifier.align(Alignment.CenterVertically),
          tint = Color.White
      )
      // Start padding spaces the label 12.5 dp from the play icon; white colour assumes a dark
      // background behind the row.
      Text(textAlign = TextAlign.Left,
          color = Color.White,
          text = "WATCH TRAILER",
          fontSize = 13.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = robotoFontFamily,
          modifier = Modifier.align(Alignment.CenterVertically).padding(start = 12.5.dp),
      )
    }
}
