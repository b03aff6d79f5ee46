/*
 * Shows a full-screen sheet where the user types the code shown on a TV and sends it to link that
 * device. Two pieces of local state drive the screen: the field's text, and a flag that is true
 * only when that text is exactly four characters long. The flag sets the Continue button's colors
 * and whether it is enabled. Pressing Continue passes the user's email, the typed text, the
 * snackbar data and the close callback to DeviceViewModel.claimAuthCode. A SnackbarHost on the
 * same snackbar state is drawn over the content.
 */
package com.renlezo.mobile_views.elements.modal_sheets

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHost
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.Account
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.User
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.reuseable_elements.SnackBar
import com.renlezo.mobile_views.theme.robotoFontFamily

@Composable
fun ActivateTv(windowSize: WindowWidthSizeClass, account: Account, user: User, closeSheet: () -> Unit, screenWidth: Dp, renlezoSnackBarData: RenlezoSnackBarData, deviceViewModel: DeviceViewModel
){
    // Starts false, so the button stays disabled until an edit makes the text four characters
    // long; it is recomputed only inside onValueChange.
    var isValid: Boolean by remember { mutableStateOf (value = false ) }

    // Holds a TextFieldValue (text plus selection) so cursor position survives recomposition;
    // plain remember means it is lost on configuration change.
    var text: TextFieldValue by remember { mutableStateOf(TextFieldValue("")) }

    // imePadding on the outer Box lifts both the column and the snackbar host above the on-screen
    // keyboard.
    Box (modifier = Modifier.imePadding()) {
        // verticalScroll keeps the field and button reachable when the keyboard leaves little
        // height.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619))
            .verticalScroll(rememberScrollState())
        ){
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .padding(top = 20.dp, bottom = 14.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top){
                // A full-width Box lets the icon sit at the bottom start while the title is
                // centered on the whole width, unaffected by the icon's size.
                Box( modifier = Modifier.fillMaxWidth()){
                    // clickable comes before padding in the chain, so the start padding is part of
                    // the tap area that closes the sheet.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                closeSheet()
                            }
                            .padding(
                                start = if (windowSize==WindowWidthSizeClass.Compact) 21.dp else 25.dp
                            )
                            .align(alignment = Alignment.BottomStart),
                        tint = Color.White
                    )

                    // The Row is 55dp tall with 20dp top and 14dp bottom padding, leaving 21dp for
                    // the icon and title aligned to its bottom.
                    Text(text = "Activate Tv", modifier = Modifier.align(Alignment.BottomCenter), color = Color.White,
                        fontSize = 18.sp, fontFamily = robotoFontFamily, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
                }
            }

            Divider(color = Color(0x26FFFFFF), thickness = 1.dp)

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = when (windowSize) {
                        WindowWidthSizeClass.Compact -> 15.dp
                        WindowWidthSizeClass.Medium -> 87.dp
                        else -> {190.dp}}
                    )){

                Text(text = "Enter the code that appears on your TV.", modifier = Modifier
                    .padding(vertical = 30.dp)
                    .align(Alignment.CenterHorizontally), color = Color(0xCCFFFFFF), fontSize = 16.sp,
                    fontFamily = robotoFontFamily, fontWeight = FontWeight.Normal, letterSpacing = 0.16.sp, textAlign = TextAlign.Center)

                // Validity counts characters only: "ZJ5" gives false, "ZJ56" gives true, "ZJ567"
                // gives false again; spaces count and letters or digits are not checked.
                OutlinedTextField(
                    value = text,
                    onValueChange = { newText ->
                        text = newText

                        isValid = (newText.text.length == 4)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = "Enter Code") },
                    placeholder = { Text(text = "ZJ56")},
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(textColor = Color.White,
                        cursorColor = Color(0xFF007AFF),
                        focusedBorderColor = Color(0xFF007AFF), unfocusedBorderColor = Color(0x99CCCCCC),
                        leadingIconColor = Color(0xCCFFFFFF), trailingIconColor = Color(0xFF42BE65),
                        focusedLabelColor = Color(0x99CCCCCC), unfocusedLabelColor = Color(0x99CCCCCC),
                        placeholderColor = Color(0x66FFFFFF)))
            }

            Spacer(modifier = Modifier.weight(1f))

            // The text is sent as typed, with no trimming or case change; since the button is
            // enabled only when isValid, a click always carries four characters.
            RenlezoButton(onClick = { deviceViewModel.claimAuthCode(user.email, text.text, renlezoSnackBarData, closeSheet) }, content = {Row(modifier = Modifier
                .width(screenWidth)
                .height(44.dp)
                .align(Alignment.CenterHorizontally), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
            ){
                Text(
                    text = "Continue",
                    modifier = Modifier.align(alignment = Alignment.CenterVertically),
                    color = if (isValid)  Color.White else Color(0x40FFFFFF),
                    fontSize = 16.sp,
                    fontFamily = robotoFontFamily,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.15.sp
                )
            }},
                bgColor = if (isValid) getColor(account.accentColor) else Color(0x1FFFFFFF), borderColor = Color.Transparent, width =screenWidth, height = 48.dp, enabled = isValid, RectangleShape)
        }

        // Uses the same snackbar state that is handed to claimAuthCode, so messages posted through
        // it appear at the bottom over the sheet.
        SnackbarHost(hostState = renlezoSnackBarData.snackbarHostState,  modifier = Modifier.align(Alignment.BottomCenter), snackbar = { data -> SnackBar(snackbarData = data, renlezoSnackBarData = renlezoSnackBarData)})
    }
}
