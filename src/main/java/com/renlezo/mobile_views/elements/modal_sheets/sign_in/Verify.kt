/*
 * Renders the sign-in verification sheet: it shows the account's branding, the signed-in user's
 * email, and instructions for phone or email verification, along with a spinner, a resend button
 * and a footer link. A LaunchedEffect polls userViewModel.checkUser with the device's user token
 * every five seconds. It passes closeSheet and the snackbar data along so that call can end the
 * sheet. Local state authMethod starts from device.authMethod, and every heading, message, button
 * label and resend action reads it. Switching it to "email" from the footer link recomposes the
 * whole sheet into email mode. Resend requests go to deviceViewModel with the token, the platform
 * string "android" and a user-agent string built from Build fields.
 */
package com.renlezo.mobile_views.elements.modal_sheets.sign_in

import android.content.Intent
import android.os.Build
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renlezo.core.models.Account
import com.renlezo.core.models.Device
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.delay

/**
 * Needs device.user to be non-null, because the email row and the email message dereference it
 * with !!. windowSize drives the paddings and logo heights, and screenWidth is passed straight to
 * the resend button as its width.
 */
@Composable
fun Verify(account: Account, device: Device, windowSize: WindowWidthSizeClass, screenWidth: Dp, closeSheet: () -> Unit, renlezoSnackBarData: RenlezoSnackBarData, userViewModel: UserViewModel, deviceViewModel: DeviceViewModel){

    val authMethod = remember{ mutableStateOf(device.authMethod)}
    // Joins manufacturer, model and release with "Android" before the release, so MANUFACTURER
    // "M", MODEL "X" and RELEASE "13" yield "M X Android 13". Both resend calls send this string.
    val userAgent = "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"
    // The context is captured during composition because the Contact Support click lambda needs it
    // later to start the chooser activity.
    val context = LocalContext.current

    // Poll the user every 5 seconds until verification completes
    LaunchedEffect(Unit){
        // Keyed on Unit, so the effect starts once when Verify enters composition. The first check
        // happens five seconds after the sheet opens, not immediately.
        delay(5000)
        // The loop has no exit condition. It stops only when the coroutine is cancelled, which
        // happens when Verify leaves composition, for example after closeSheet removes it.
        while (true){
            // Each pass hands closeSheet and the snackbar data to checkUser. Switching authMethod
            // does not restart or change this polling.
            userViewModel.checkUser(userToken = device.userToken, closeSheet = closeSheet, renlezoSnackBarData = renlezoSnackBarData)
            delay(5000)
        }
    }

    // The Box fills the sheet, and the Column inside gets bounded height. This lets the weighted
    // Spacer below push the footer rows to the bottom.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFF121619))){
        // Only Compact width gets 15dp side padding. Medium and Expanded widths get none here.
        Column(
            modifier = Modifier
                .padding(horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 0.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){

            // The uploaded nav logo is used only when uploadedNavLogoEnabled is true, navLogo is
            // non-null and its url is non-empty. In every other case account.logo.url is used. For
            // example, enabled=true with navLogo.url "" falls back to logo.url.
            val url = if (account.uploadedNavLogoEnabled && account.navLogo != null) if (account.navLogo!!.url != "") account.navLogo!!.url else account.logo.url else account.logo.url

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp,top = 52.dp,end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                // Any mainNavFormat other than the three listed strings leaves this header row
                // empty.
                when(account.mainNavFormat){
                    "channel_name_only" -> {
                        Text(
                            text = account.name,
                            modifier = Modifier
                                .align(Alignment.CenterVertically), color = Color(0x99FFFFFF), fontSize = 28.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFontFamily, letterSpacing = 0.16.sp, textAlign = TextAlign.Center)
                    }
                    "channel_name_and_logo" -> {
                        // The logo is 45dp tall on Compact and 50dp otherwise. ContentScale.Fit
                        // keeps its aspect ratio within that height.
                        AsyncImage(
                            model = url,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit,
                        )
                        Text(
                            text = account.name,
                            modifier = Modifier
                                .align(Alignment.CenterVertically), color = Color(0x99FFFFFF), fontSize = 28.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFontFamily, letterSpacing = 0.16.sp, textAlign = TextAlign.Center)
                    }
                    "logo_only" -> {
                        AsyncImage(
                            model = url,
                            contentDescription = "",
                            modifier = Modifier
                                .height(if (windowSize == WindowWidthSizeClass.Compact) 45.dp else 50.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
            // Shows the user's email on every path, whatever authMethod is.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp,top = 47.dp,end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                Icon( imageVector = Icons.Outlined.AccountCircle
                    ,"", tint = Color.White)
                Text(
                    text = device.user!!.email,
                    modifier = Modifier
                        .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    , color = Color(0xCCFFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily, letterSpacing = 0.16.sp)
            }
            Divider(modifier = Modifier.padding(vertical = 25.dp), color = Color(0x26FFFFFF), thickness = 1.dp)

            // Only the exact value "phone" selects the phone heading. Any other value, including
            // null, shows the email heading.
            val waitForPhone = authMethod.value == "phone"
            Text(
                text = if(waitForPhone) "Verify your phone number" else "Verify your email address",
                modifier = Modifier
                    .padding(start = 15.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally), color = Color(0xffffffff), fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily)
            // In phone mode only the last four digits are shown. For example, mobileNumber
            // "5551234567" gives "(***)-***-4567". If user or mobileNumber is null, the safe call
            // yields null, and string concatenation appends the text "null".
            Text(
                text = if(authMethod.value == "email") "We sent an email with a verification link to ${device.user!!.email}" else "We tested a link to your number (***)-***-"+device.user?.mobileNumber?.takeLast(4),
                modifier = Modifier
                    .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                    .align(Alignment.CenterHorizontally), color = Color(0xCCFFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily, textAlign = TextAlign.Center,letterSpacing = 0.16.sp)
            // The spam-folder hint appears only in email mode.
            if (authMethod.value == "email") {
                Text(
                    text = "If you're unable to find the email. please check your spam folder.",
                    modifier = Modifier
                        .padding(start = 3.dp, top = 20.dp, end = 3.dp, bottom = 0.dp)
                        .align(Alignment.CenterHorizontally), color = Color(0x99FFFFFF), fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily, textAlign = TextAlign.Center,letterSpacing = 0.16.sp)
            }

            // The side inset grows with width class: 15dp for Compact, 87dp for Medium, and 190dp
            // for anything else, which includes Expanded.
            Row(modifier = Modifier
                .padding(top = 40.dp)
                .padding(
                    horizontal = if(windowSize == WindowWidthSizeClass.Compact) 15.dp else if(windowSize == WindowWidthSizeClass.Medium) 87.dp else 190.dp
                )
                .fillMaxWidth()
                .height(48.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color(0xFF21272A)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                // The indicator is indeterminate, so it keeps spinning for as long as the sheet is
                // shown and polling continues.
                CircularProgressIndicator(modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                    color = Color(0xFF007AFF),
                    strokeWidth = 2.dp
                )
                Text(
                    text = "Waiting for verification",
                    modifier = Modifier
                        .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .align(Alignment.CenterVertically), color = Color(0xFFF4F4F4), fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = robotoFontFamily, letterSpacing = 0.16.sp)
            }
            // Inside a Column with bounded height, weight(1f) takes all leftover height. This
            // anchors the resend button and footer rows to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .padding(start = if(windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,top = 0.dp,end = if(windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                // The resend action is chosen from the current authMethod. Every value other than
                // "email" sends a text.
                RenlezoButton(
                    onClick = {
                        if (authMethod.value == "email"){
                            // Each tap sends a new request. The button stays enabled, so repeated
                            // taps each call the view model.
                            deviceViewModel.resendVerificationEmail(device.userToken, "android", userAgent)
                        }else{
                            deviceViewModel.resendVerificationText(device.userToken, "android", userAgent)
                        }
                    },
                    content = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top){
                            // Uses the same "email" test as onClick, so the label always matches
                            // the request the button will send.
                            val buttonText = if (authMethod.value == "email") {
                                "RESEND VERIFICATION EMAIL"
                            }else{
                                "RESEND VERIFICATION TEXT"
                            }
                            Text(
                                text = buttonText,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically), color = Color(0xffffffff), fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = robotoFontFamily, letterSpacing = 1.15.sp)
                        }
                    },
                    bgColor = Color.Transparent,
                    borderColor = Color.White,
                    width = screenWidth,
                    height = 44.dp,
                    enabled = true,
                    shape = RoundedCornerShape(3.dp)
                )
            }
            // The footer content depends on the mode: a support contact in email mode, or a
            // switch-to-email link otherwise.
            Row(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 25.dp,
                        end = 0.dp,
                        bottom = 40.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top){
                // In email mode there is no further fallback method, so the footer offers mailing
                // support instead.
                if(authMethod.value == "email"){
                    Text(
                        text = "Can't access this email?",
                        color = Color(0x99FFFFFF), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFontFamily, letterSpacing = 0.25.sp)
                    Text(
                        text = "Contact Support",
                        modifier = Modifier
                            .padding(start = 3.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .clickable {
                                // ACTION_SEND with EXTRA_EMAIL as a string array pre-fills the
                                // recipient with account.technicalSupportEmail. The type
                                // message/rfc822 narrows the chooser to email-capable apps.
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(account.technicalSupportEmail))
                                intent.type = "message/rfc822"
                                // createChooser lets the user pick which email app handles the
                                // send intent.
                                context.startActivity(Intent.createChooser(intent, "Choose an Email client : "))
                            }
                        , color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFontFamily, letterSpacing = 0.25.sp)
                }else{
                    Text(
                        text = "Send me a link Via Email",
                        modifier = Modifier
                            .clickable {
                                // Setting the state first makes the next recomposition show the
                                // email heading, message, resend label and support footer. The
                                // email is then requested for the same token, and polling
                                // continues unchanged.
                                authMethod.value = "email"
                                // After this, the resend button sends emails, because it reads the
                                // updated authMethod.
                                deviceViewModel.resendVerificationEmail(device.userToken, "android", userAgent)
                            }
                        , color = Color(0x99FFFFFF), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = robotoFontFamily, letterSpacing = 0.25.sp)
                }
            }
        }
    }
}
