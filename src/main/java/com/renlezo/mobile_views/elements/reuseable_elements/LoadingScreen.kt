/*
 * Shows a full-screen loading view: a solid dark fill with a diagonal gradient drawn over it, and
 * a centered image painted asynchronously from a drawable resource through Coil.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.renlezo.mobile_views.R

@Composable
fun LoadingScreen() {
    // The gradient's infinite offsets are resolved to the box edges, so it runs from the
    // bottom-left corner (fully transparent) to the top-right corner (mostly opaque grey) over the
    // solid base colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619))
            .background(
                Brush.linearGradient(
                    listOf(Color(0x00121619), Color(0xCC434B5A)),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            ),
        contentAlignment = Alignment.Center
        ) {
        // The image is fixed at 150 by 50 dp, with Fit scaling keeping its aspect ratio inside
        // that box.
        Image(painter = rememberAsyncImagePainter(R.drawable.loading_animation), contentDescription = null, Modifier.size(150.dp,50.dp), contentScale = ContentScale.Fit)
    }
}
