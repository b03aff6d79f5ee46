package com.renlezo.google.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.renlezo.google.R

/**
 * The app's Material theme: the template's purple and teal on the dark page colour that every
 * screen draws.
 */
@Composable
fun RenlezoAndroidV3Theme(content: @Composable () -> Unit) {
    // The colours are dark throughout. Background and surface share one colour, so sheets and
    // surfaces draw on the same shade as the page.
    MaterialTheme(
        colors = darkColors(
            primary = colorResource(R.color.purple_200),
            primaryVariant = colorResource(R.color.purple_700),
            secondary = colorResource(R.color.teal_200),
            background = Color(0xFF121619),
            surface = Color(0xFF121619)
        ),
        content = content
    )
}
