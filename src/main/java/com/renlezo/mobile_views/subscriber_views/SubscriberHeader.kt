/*
 * Draws a fixed 88dp top bar showing the account's branding on the left and a search icon on the
 * right. The single input opacityFloat drives both the background alpha and the sizes. As it rises
 * from 0 to 1, the logo height shrinks from 50dp to 36dp and the accent background goes from
 * transparent to opaque. The account's mainNavFormat picks whether the name, the name with the
 * logo, or the logo alone is shown. Tapping search only passes SheetTypes.Search to
 * updateSheetType, so the caller owns whatever sheet state follows.
 */
package com.renlezo.mobile_views.subscriber_views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun SubscriberHeader(
    windowSize: WindowWidthSizeClass,
    account: Account,
    opacityFloat: Float = 1.0f,
    updateSheetType: (sheetType: SheetTypes) -> Unit,
) {
    // Prefer the uploaded nav logo when it is enabled and has a URL, otherwise fall back to the main logo
    val logo = account.let {
        if (it.uploadedNavLogoEnabled && it.navLogo != null) {
            // A nav logo that is enabled but has an empty URL still falls back to the main logo,
            // so the image never gets an empty model from this branch.
            if (it.navLogo!!.url == "") {
                it.logo.url
            } else {
                it.navLogo!!.url
            }
        } else {
            it.logo.url
        }
    }

    // Converts the 0..1 fraction to a 0..255 alpha byte, for example 0.5 becomes 127.5, which
    // rounds to 128 ("80" in hex); min caps inputs above 1 at 255 ("ff").
    val opacityInt = (255 * opacityFloat).roundToInt()
    var opacity = Integer.toHexString(min(255, opacityInt))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(88.dp)
            .background(
                account.let {
                    getColor(
                        it.accentColor,
                        alpha = when (opacity.count()) {
                            1 -> {
                                "0$opacity"
                            }
                            else -> {
                                opacity
                            }
                        }
                    )
                }
            )
            .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both values are overwritten from opacityFloat on every composition before they are read,
        // so the remembered initial values of 0 never reach the layout.
        var textSize by remember {
            mutableStateOf(0f)
        }
        var logoSize by remember {
            mutableStateOf(0.dp)
        }

        // For example, opacityFloat 1 gives 36dp and opacityFloat 0 gives 50dp; every
        // bottom-aligned child row uses this height, so the name, logo and icon share one baseline
        // band.
        logoSize = 50.dp - (14.dp * opacityFloat)

        // The 10dp bottom padding plus Alignment.Bottom on the children keeps the branding and the
        // icon 10dp above the bar's bottom edge while their height changes.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = 10.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Any mainNavFormat other than these three strings draws nothing on the left, leaving
            // only the spacer and the search icon.
            when (account.mainNavFormat) {
                "channel_name_only" -> {
                    // Gives 20 at full opacity and 24 at zero. The Text below multiplies it by
                    // opacityFloat again, so the rendered size is 20sp at 1, 11sp at 0.5 and 0sp
                    // at 0.
                    textSize = 24 - (4 * opacityFloat)
                    Row(
                        modifier = Modifier
                            .height(logoSize)
                            .align(Alignment.Bottom),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            text = account.name,
                            color = Color.White,
                            fontSize = (textSize * opacityFloat).sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = (0.01 * 16).sp,
                        )
                    }
                }
                "channel_name_and_logo" -> {
                    // Gives 16sp at full opacity and 18sp at zero; unlike the name-only case, this
                    // value is used directly as the font size.
                    textSize = 18 - (2 * opacityFloat)
                    Row(
                        modifier = Modifier
                            .height(logoSize)
                            .align(Alignment.Bottom),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        AsyncImage(
                            model = logo,
                            contentDescription = "",
                            modifier = Modifier
                                .height(logoSize)
                                .align(Alignment.Bottom),
                            contentScale = ContentScale.Fit,
                        )
                        // Centered vertically inside a row that is logoSize tall, so the name
                        // lines up with the middle of the logo.
                        Text(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .align(Alignment.CenterVertically),
                            text = account.name,
                            color = Color.White,
                            fontSize = textSize.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = robotoFontFamily,
                            letterSpacing = (0.01 * 16).sp,
                        )
                    }
                }
                "logo_only" -> {
                    AsyncImage(
                        model = logo,
                        contentDescription = "",
                        modifier = Modifier
                            .height(logoSize)
                            .align(Alignment.Bottom),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // Takes all the width left over, which pushes the search row to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // Matches the branding rows' logoSize height and bottom alignment, so the icon centers
            // on the same line as the name or logo.
            Row(
                modifier = Modifier
                    .height(logoSize)
                    .align(Alignment.Bottom),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // Only reports the requested sheet type; opening or showing the sheet
                            // is up to the caller.
                            updateSheetType(SheetTypes.Search)
                        },
                    imageVector = Icons.Filled.Search,
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }
    }
}
