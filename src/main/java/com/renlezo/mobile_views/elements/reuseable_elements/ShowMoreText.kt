/*
 * Renders text capped at maxLines and, once layout reports that it overflows, overlays a gradient
 * strip with a "more" link at the bottom-right corner. The overflow flag is set from the Text's
 * layout callback, so the link can only appear on the recomposition after a layout. Tapping the
 * link does not expand the text in place; it passes a MoreTextModal with the title, subtitle and
 * full text to updateModalType.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily

// Text that shows a "more" link opening a modal when it gets truncated
@Composable
fun ShowMoreText(
    windowSize: WindowWidthSizeClass,
    text: String,
    title: String,
    subtitle: String,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    color: Color,
    letterSpacing: TextUnit,
    lineHeight: TextUnit,
    maxLines: Int,
    textAlign: TextAlign,
    updateModalType: (SheetTypes)-> Unit,
    modifier: Modifier
) {
    // Starts false, so the first frame never shows the link; onTextLayout below writes
    // hasVisualOverflow here after each layout, and a change triggers recomposition.
    var isTruncated by remember { mutableStateOf(false) }
    // Color stops for the overlay: the brush runs from the first value at the strip's left edge to
    // the second at its midpoint, and the right half stays the second color behind the link.
    val displayGradient = 0x001A1C1D
    val hiddenGradient = 0xFF1A1B1D

    // TopStart places the main text from the corner, while the overlay uses its own BottomEnd
    // alignment so it sits over the end of the last visible line.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The main text
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = robotoFontFamily,
            letterSpacing = letterSpacing,
            textAlign = textAlign,
            lineHeight = lineHeight,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                isTruncated = textLayoutResult.hasVisualOverflow
            }
        )

        // Only show gradient and "more" if text is truncated
        if (isTruncated) {
            // Arrangement.End keeps the link flush right inside the fixed 83 by 21 dp strip.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End,
                modifier = Modifier
                    .size(width = 83.dp, height = 21.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            0.0f to Color(displayGradient),
                            0.5f to Color(hiddenGradient)
                        ),
                    )
                    .align(Alignment.BottomEnd)
            ){
                Text(
                    text = "more",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.16.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 21.sp,
                    modifier = Modifier.clickable(
                        onClick = {
                            updateModalType(
                                SheetTypes.MoreTextModal(title, subtitle, text)
                            )
                        },
                    )
                )
            }
        }
    }
}
