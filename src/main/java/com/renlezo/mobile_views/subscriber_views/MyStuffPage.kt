package com.renlezo.mobile_views.subscriber_views

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The String argument is ignored; the heart outline renders the same for every value passed.
 */
internal val lambda1: @Composable (String) -> Unit = {
    Icon(imageVector = Icons.Outlined.FavoriteBorder,
        contentDescription = "",
        tint = Color.White
    )
}
