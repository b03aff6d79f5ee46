/*
 * Renders a custom snackbar body from a Compose SnackbarData, taking its text from the message and
 * its look from the RenlezoSnackBarData passed alongside. The message is split into a title and a
 * description, the type picks an icon and a stripe colour, and the multiLine flag decides whether
 * the two texts are stacked or placed side by side on one line. The composable keeps no state and
 * derives everything from its two arguments on each recomposition.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun SnackBar(snackbarData: SnackbarData,
             renlezoSnackBarData: RenlezoSnackBarData) {
    // The message carries the title and the description separated by "%%"
    val title: String = snackbarData.message.split("%%")[0]
    // Index 1 needs at least one "%%" in the message, otherwise this throws; with more than one
    // marker, text after the second is dropped, so "Saved%%Stored%%x" gives title "Saved" and
    // description "Stored".
    val description : String = snackbarData.message.split("%%")[1]
    val snackBarType: SnackBarType = renlezoSnackBarData.type
    // The when is used as an expression over the enum, so it must be exhaustive: a new
    // SnackBarType value fails compilation here and in indicatorColor until both get a branch.
    val iconDrawable : Int = when(snackBarType) {
        SnackBarType.INFORMATION -> R.drawable.information
        SnackBarType.SUCCESS -> R.drawable.success
        SnackBarType.WARNING -> R.drawable.warning_triangle
        SnackBarType.ERROR -> R.drawable.error
    }
    val indicatorColor : Color = when(snackBarType) {
        SnackBarType.INFORMATION -> Color(0xFF4589FF)
        SnackBarType.SUCCESS -> Color(0xFF42BE65)
        SnackBarType.WARNING -> Color(0xFFF1C21B)
        SnackBarType.ERROR -> Color(0xFFFA4D56)
    }
    val multiLine : Boolean = renlezoSnackBarData.multiLine

    // Padding comes before background in the chain, so the 54 dp gap below the bar is left
    // unpainted rather than filled with the dark background.
    Column(
        modifier = Modifier
            .padding(bottom = 54.dp)
            .fillMaxWidth()
            .background(Color(0xFF21272A)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Full-width 3 dp stripe in the type's colour across the top of the bar; its 10 dp bottom
        // padding lies outside the coloured area because padding precedes background.
        Box(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .fillMaxWidth()
                .height(3.dp)
                .background(indicatorColor))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // The row aligns children to the top, so the 4 dp top padding offsets the 18 dp icon
            // down from the row's top edge.
            Image(
                painter = painterResource(iconDrawable),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, top = 4.dp)
                    .size(18.dp)
            )
            // When multiLine is set, the title is stacked above the description; otherwise both
            // sit in the row, and each is cut to one line.
            if(multiLine){
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(end = 16.dp),
                        color = Color(0xFFF4F4F4),
                        fontSize = 14.sp,
                        fontFamily = robotoFontFamily,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.4.sp,
                        maxLines = 1,
                    )
                    // No maxLines here, so a long description wraps and the bar grows taller to
                    // fit it.
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(end = 16.dp, bottom = 10.dp),
                        color = Color(0xFFF4F4F4),
                        fontSize = 14.sp,
                        fontFamily = robotoFontFamily,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.16.sp
                    )
                }
            }
            else{
                // Only 5 dp of end padding here, so the description follows close behind the title
                // on the same line.
                Text(
                    text = title,
                    modifier = Modifier.padding(end = 5.dp, bottom = 10.dp),
                    color = Color(0xFFF4F4F4),
                    fontSize = 14.sp,
                    fontFamily = robotoFontFamily,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.4.sp,
                    maxLines = 1
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(end =16.dp, bottom = 10.dp),
                    color = Color(0xFFF4F4F4),
                    fontSize = 14.sp,
                    fontFamily = robotoFontFamily,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.16.sp,
                    maxLines = 1
                )
            }
        }

    }
}
