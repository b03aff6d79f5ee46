/*
 * Renders a scrollable help sheet from which the user can email either the account's support
 * address or its technical support address. Compact widths get a darker background and their own
 * top bar with a close icon and a title. Wider layouts drop that bar and use a lighter background
 * and wider side padding. Both buttons build the same kind of send intent and differ only in the
 * address and their content. closeSheet is invoked only by the close icon, so outside Compact
 * width this sheet offers no way to close itself.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.Account
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily

/**
 * Keeps no state of its own beyond the scroll position. windowSize picks the layout, and account
 * supplies the displayed name and both recipient addresses.
 */
@Composable
fun HelpAndSupport(
    windowSize: WindowWidthSizeClass,
    account: Account,
    closeSheet: () -> Unit
) {

    // Read here in composable scope because the onClick lambdas below are not composable and
    // cannot read a CompositionLocal themselves.
    val context = LocalContext.current

    // The background is a full-alpha ARGB literal picked by width: 0xFF121619 for Compact,
    // 0xFF21272A otherwise. verticalScroll with rememberScrollState keeps the offset across
    // recompositions and lets the content grow taller than the sheet.
    Column(
        Modifier
            .fillMaxSize()
            .background(
                Color(
                    (
                        if (windowSize == WindowWidthSizeClass.Compact)
                            0xFF121619
                        else
                            0xFF21272A
                        )
                )
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The top bar and divider exist only on Compact, so wider layouts start directly with the
        // content column.
        if (windowSize == WindowWidthSizeClass.Compact) {
            // Top bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .padding(top = 20.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Icon and title share one full-width Box and are aligned independently. The title
                // therefore centres on the whole width rather than on the space left beside the
                // icon.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // clickable comes before padding, so the start padding is part of the tap
                    // area. Inside this branch windowSize is always Compact, so that padding
                    // resolves to 21.dp.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = closeSheet)
                            .padding(start = if (windowSize == WindowWidthSizeClass.Compact) 21.dp else 25.dp)
                            .align(Alignment.BottomStart),
                        tint = Color.White
                    )
                    // BottomCenter puts the title on the same baseline area as the icon at
                    // BottomStart.
                    Text(
                        text = "Help & Support",
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = Color(0xFFFFFFFF),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The alpha byte 0x26 is 38 of 255, so the line is white at roughly 15% opacity.
            Divider(color = Color(0x26FFFFFF), thickness = 1.dp)
        }

        // Side padding follows the same width split as the background: 15.dp on Compact and 25.dp
        // otherwise.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // align(CenterHorizontally) overrides the parent column's Start alignment for this
            // child only. textAlign Left affects only how lines wrap within the text's own width.
            Text(
                text = "Content questions and feedback?",
                modifier = Modifier
                    .padding(top = 30.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xCCFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                textAlign = TextAlign.Left,
                letterSpacing = 0.16.sp,
            )

            // Centres the fixed 265.dp button. Its click builds an ACTION_SEND intent whose
            // EXTRA_EMAIL is a one-element String array, as that extra expects. It sets the type
            // message/rfc822 so email-capable apps match. It then wraps the intent in
            // createChooser, so a picker shows on every tap even if the user has a default app.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Send message
                RenlezoButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(account.supportEmail))
                        intent.type = "message/rfc822"
                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                "Choose an Email client : "
                            )
                        )
                    },
                    content = {
                        // contact button
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The empty content description gives the icon no spoken label.
                            // CenterVertically lines it up with the text beside it.
                            Icon(
                                Icons.Outlined.Email,
                                "",
                                tint = Color.White,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                            )
                            // The label is built from account.name, for example "Acme" becomes
                            // "CONTACT ACME". Kotlin's uppercase() uses the root locale, so the
                            // result does not depend on the device language.
                            Text(
                                text = "CONTACT ${account.name.uppercase()}",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .align(Alignment.CenterVertically),
                                color = Color(0xFFFFFFFF),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = robotoFontFamily,
                                letterSpacing = 1.15.sp
                            )
                        }
                    },
                    bgColor = Color.Transparent,
                    borderColor = Color(0xFFFFFFFF),
                    width = 265.dp,
                    height = 44.dp,
                    enabled = true,
                    shape = RoundedCornerShape(3.dp)
                )
            }


            //Need Help
            Text(
                text = "Need help?",
                modifier = Modifier
                    .padding(top = 30.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color(0xCCFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                textAlign = TextAlign.Left,
                letterSpacing = 0.16.sp,
            )

            // Repeats the contact button with the same intent flow, but it sends to
            // account.technicalSupportEmail and is 280.dp wide. Its label comes from
            // HelpAndSupportContactRow, which is called with no arguments and so receives nothing
            // from account.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Send message
                RenlezoButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf(account.technicalSupportEmail)
                        )
                        intent.type = "message/rfc822"
                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                "Choose an Email client : "
                            )
                        )
                    },
                    content = {
                        HelpAndSupportContactRow()
                    },
                    bgColor = Color.Transparent,
                    borderColor = Color(0xFFFFFFFF),
                    width = 280.dp,
                    height = 44.dp,
                    enabled = true,
                    shape = RoundedCornerShape(3.dp)
                )
            }
        }

    }

}
