/*
 * Builds the email step of a sign-in sheet as a composable: a header with a Cancel action, an
 * email field checked as the user types, a link that switches the sheet to plan selection, and a
 * Continue button that passes the typed address to the device view model. Three remembered states
 * drive it: the field value, a validity flag recomputed on every edit, and an error flag set from
 * the keyboard's Done action. The validity flag alone enables the button and picks its colors and
 * the check icon. A snackbar host laid over the column shows messages from the same snackbar data
 * that is handed to the sign-in call.
 */
package com.renlezo.mobile_views.elements.modal_sheets.sign_in

import android.annotation.SuppressLint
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.getColor
import com.renlezo.mobile_views.elements.RenlezoButton
import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes
import com.renlezo.mobile_views.elements.reuseable_elements.SnackBar
import com.renlezo.mobile_views.theme.robotoFontFamily
import com.renlezo.validateEmail

/**
 * Lays out the sheet from the given window width class and screen width, and reports outcomes only
 * through callbacks: closeSheet for Cancel, updateSheetType for the subscribe link and
 * deviceViewModel.signIn for Continue.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun EnterEmail(
    windowSize: WindowWidthSizeClass,
    account: Account,
    closeSheet: () -> Unit,
    screenWidth: Dp,
    renlezoSnackBarData: RenlezoSnackBarData,
    deviceViewModel: DeviceViewModel,
    updateSheetType: (update: SheetTypes) -> Unit
) {
    // Only changes in two places: Done sets it to the negation of validateEmail, and an edit that
    // makes the address valid clears it. Invalid edits after Done leave it true, so the red border
    // stays until the address becomes valid.
    val isError = remember { mutableStateOf(false) }
    // Starts false, so with the empty initial text the button is disabled and no check icon shows
    // until the first edit that passes validateEmail.
    val isValid = remember { mutableStateOf(false) }
    // A TextFieldValue keeps the cursor and selection along with the text. Only its .text part is
    // validated and sent to signIn.
    val text = remember { mutableStateOf(TextFieldValue("")) }

    // Joins manufacturer, model, the word Android and the OS release with single spaces. It is
    // rebuilt on each recomposition and sent to signIn as the user agent.
    val userAgent =
        Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE

    // imePadding shrinks the Box by the keyboard's height, so the content and the bottom-aligned
    // snackbar stay above the keyboard.
    Box(
        Modifier.imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Scrolls vertically so the field and button can still be reached when the keyboard leaves
        // too little height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF121619))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header is 66dp tall with 30dp of top padding. Its side padding is 15dp for Compact
            // widths and 25dp for every other class.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(66.dp)
                    .padding(
                        start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp,
                        top = 30.dp,
                        end = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                // This row and the trailing Spacer below both take weight 1f, so they split the
                // spare width equally. That keeps the Sign In title centered whatever the width of
                // Cancel.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "Cancel",
                        modifier = Modifier.clickable {
                            // Only closes the sheet. Nothing in this composable resets the typed
                            // text or flags here.
                            closeSheet()
                        },
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }

                Text(
                    "Sign In",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )

                Spacer(modifier = Modifier.weight(1f))

            }

            // A 1dp line in white at about 15% alpha (0x26 of 0xFF), set 13dp below the header.
            Divider(
                Modifier.padding(top = 13.dp),
                color = Color(0x26FFFFFF),
                thickness = 1.dp,
                startIndent = 0.dp
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else {
                            // Horizontal padding steps by width class. Compact gives 15dp, Medium
                            // gives 87dp, and any other class, such as Expanded, gives 190dp on
                            // each side.
                            if (windowSize == WindowWidthSizeClass.Medium) 87.dp else 190.dp
                        }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    "Enter your email to sign in:",
                    modifier = Modifier
                        .padding(vertical = 30.dp, horizontal = 0.dp)
                        .align(Alignment.CenterHorizontally),
                    color = Color(0xCCFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.16.sp,
                    textAlign = TextAlign.Center
                )

                // Read during composition and may be null, which is why Done calls hide through a
                // safe call.
                val keyboardController = LocalSoftwareKeyboardController.current
                // Errors appear only after Done, not while typing. For example, typing "a@" and
                // pressing Done hides the keyboard and turns the border red. Typing on until
                // validateEmail passes sets isValid, clears the error and shows the check.
                OutlinedTextField(
                    value = text.value,
                    onValueChange = {
                        text.value = it
                        isValid.value = validateEmail(it.text)
                        // A valid address clears an error shown on Done.
                        if (isValid.value) isError.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = {},
                    placeholder = {},
                    leadingIcon = {},
                    enabled = true,
                    readOnly = false,
                    isError = isError.value,
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            isError.value = !validateEmail(text.value.text)
                        }
                    ),
                    singleLine = true,
                    trailingIcon = {
                        if (isValid.value) {
                            // Drawn only for a valid address and tinted green by
                            // trailingIconColor. It has no content description.
                            Icon(Icons.Default.Check, null)
                        }
                    },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = Color.White,
                        cursorColor = Color(0xFF007AFF),
                        errorCursorColor = Color(0xFF007AFF),
                        focusedBorderColor = Color(0xFF007AFF),
                        unfocusedBorderColor = Color(0x99CCCCCC),
                        errorBorderColor = Color(0xFFDA1E28),
                        leadingIconColor = Color(0xCCFFFFFF),
                        trailingIconColor = Color(0xFF42BE65),
                        focusedLabelColor = Color(0x99CCCCCC),
                        unfocusedLabelColor = Color(0x99CCCCCC),
                        errorLabelColor = Color(0x99CCCCCC),
                        placeholderColor = Color(0x66FFFFFF)
                    )
                )
            }

            // Takes the leftover height so the footer link and the Continue button sit at the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The footer centers a dim prompt next to a white link, separated by 3dp of end
            // padding on the prompt.
            Row(
                modifier = Modifier
                    .padding(bottom = 25.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    "Don't have an account?",
                    modifier = Modifier.padding(end = 3.dp),
                    color = Color(0x99FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )

                Text(
                    "Subscribe Today!",
                    modifier = Modifier.clickable {
                        // Asks the parent to switch the sheet to plan selection instead of closing
                        // it.
                        updateSheetType(SheetTypes.SelectPlan)
                    },
                    color = Color(0xFFFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.25.sp
                )

            }

            // The arguments are, in order: the click action, the label content, a background that
            // depends on validity, a transparent border, the full screen width, a 48dp height,
            // enabled only while the address is valid, and square corners.
            RenlezoButton(
                {
                    // Sends the raw field text, not trimmed, with the fixed platform string
                    // "android", the user agent built above and the snackbar data whose host is
                    // shown at the bottom of this Box.
                    deviceViewModel.signIn(
                        text.value.text,
                        "android",
                        userAgent,
                        renlezoSnackBarData
                    )
                },
                {
                    // The label row spans the screen width at 44dp high and centers Continue
                    // inside the 48dp button.
                    Row(
                        modifier = Modifier
                            .width(screenWidth)
                            .height(44.dp)
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "Continue",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = if (isValid.value) {
                                Color.White
                            } else {
                                // A dimmed label for the disabled state, matching the enabled flag
                                // passed to RenlezoButton.
                                Color(0x40FFFFFF)
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 1.15.sp
                        )
                    }
                },
                bgColor = if (isValid.value) {
                    // When valid, the background comes from the account's accent color through
                    // getColor.
                    getColor(account.accentColor)
                } else {
                    // When invalid, the background is white at 0x1F alpha, about 12% opacity, to
                    // go with the dimmed label.
                    Color(0x1FFFFFFF)
                },
                borderColor = Color.Transparent,
                screenWidth,
                48.dp,
                enabled = isValid.value,
                RectangleShape
            )

        }

        // Declared after the Column, so it draws on top of it, aligned to the bottom center. Each
        // snackbar raised through renlezoSnackBarData's host state is rendered by SnackBar, which
        // also receives that same data object.
        SnackbarHost(
            hostState = renlezoSnackBarData.snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { snackbarData ->
                SnackBar(
                    snackbarData,
                    renlezoSnackBarData
                )
            },

            )


    }

}
