/*
 * Draws a clickable Material Surface of a fixed width and height, filled with bgColor, clipped to
 * shape and outlined by a border in borderColor, with the caller's content inside. The enabled
 * flag is passed to Surface, which uses it to decide whether clicks go through.
 */
package com.renlezo.mobile_views.elements

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenlezoButton(
    onClick : () -> Unit,
    content : @Composable () -> Unit,
    bgColor : Color,
    borderColor : Color ,
    width : Dp,
    height : Dp,
    enabled : Boolean,
    shape : Shape
){

    // The border width is fixed at 2dp whatever the button's size; only its colour varies.
    val border = BorderStroke(2.dp , borderColor)
    // Sets both dimensions exactly, so the content inside does not change the button's measured
    // size.
    val modifier = Modifier.size(width = width , height = height)
    Surface(onClick = onClick, modifier = modifier ,
        enabled = enabled ,
        shape = shape,
        color = bgColor ,
        border = border) {
        content()
    }
}
