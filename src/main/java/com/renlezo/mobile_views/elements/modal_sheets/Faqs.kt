/*
 * Shows a scrollable list of FAQ entries, each expanding on tap to reveal its answer. Faqs reads
 * the list from a Hilt-provided view model as state, so each new emission recomposes the sheet. On
 * compact widths it also draws a header with a close icon that calls closeSheet. It then draws one
 * FaqDisplay per entry, each followed by an inset divider. Each FaqDisplay holds its own expanded
 * flag, so opening one answer leaves the others as they are, and the width class picks colours and
 * paddings.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.renlezo.core.models.Faq
import com.renlezo.core.view_models.FaqViewModel
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun Faqs(windowSize: WindowWidthSizeClass, closeSheet: () -> Unit) {
    // hiltViewModel supplies the view model through Hilt, and collectAsState turns its faqs flow
    // into Compose state that is read below through faqs.value.
    val viewModel: FaqViewModel = hiltViewModel()
    val faqs = viewModel.faqs.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(if (windowSize == WindowWidthSizeClass.Compact) Color(0xFF121619) else Color(0xFF21272A))
            .verticalScroll(rememberScrollState())

    ) {
        // Only compact widths get the title and close icon, so on wider layouts this composable
        // never calls closeSheet.
        if (windowSize == WindowWidthSizeClass.Compact) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .padding(top = 20.dp, bottom = 14.dp)
            ) {
                // The Box stacks the icon and title, so the title centres across the full width
                // whatever size the icon is.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The clickable modifier comes before the padding, so the start inset is also
                    // part of the tap target.
                    Icon(
                        contentDescription = "",
                        imageVector = Icons.Filled.Close,
                        tint = Color.White,
                        modifier = Modifier
                            .clickable {
                                closeSheet()
                            }
                            .padding(
                                start =
                                if (windowSize == WindowWidthSizeClass.Compact) 21.dp else 25.dp
                            )
                            .align(Alignment.BottomStart)
                    )
                    Text(
                        text = "FAQs",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            Divider(
                color = Color(0x26FFFFFF),
                thickness = 1.dp
            )
        }
        // An empty list leaves only the header, or nothing on wider layouts. Every entry gets a
        // trailing divider, the last one included.
        faqs.value.forEach { faq ->
            FaqDisplay(windowSize = windowSize, faq = faq)
            Divider(
                color = Color(0x26FFFFFF),
                modifier = Modifier.padding(start = 15.dp),
                thickness = 1.dp
            )
        }
    }
}

@Composable
fun FaqDisplay(windowSize: WindowWidthSizeClass, faq: Faq) {
    // The flag is remembered by its place in the composition. Because the loop above passes no
    // key, an expanded state stays with the list position, not with the Faq, if the list reorders.
    var expanded by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.background(
            if (expanded) if (windowSize == WindowWidthSizeClass.Compact) Color(0xFF21272A)
            else Color(0xFF343A3F) else Color.Transparent
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(
                    horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                )
                .clickable {
                    expanded = !expanded
                }
        ) {
            Text(
                text = faq.question,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.25.sp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
            // The weighted spacer takes all the leftover width, which pushes the arrow to the
            // trailing edge whatever the question's length.
            Spacer(Modifier.weight(1f))
            // The arrow points up and is fully white when open. When closed it points down at 0x66
            // alpha.
            Icon(
                contentDescription = "",
                imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                tint = if (expanded) Color.White else Color(0x66FFFFFF),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
        // Only fade transitions are given, so the answer's height is added or removed at once
        // while its content fades.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The answer shows as plain text. The end padding of 50 dp keeps it clear of the arrow
            // column.
            Text(
                text = faq.responsePlainText,
                color = Color(0xB3FFFFFF),
                modifier = Modifier
                    .padding(start = 15.dp, end = 50.dp, bottom = 20.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.16.sp
            )
        }
    }
}
