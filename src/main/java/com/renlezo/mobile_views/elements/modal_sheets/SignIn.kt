/*
 * Chooses which sign-in step to render from the device's state: the email entry form, code
 * verification, or a placeholder text for auto login. The first matching branch of the when wins,
 * so a device with id 0 always gets EnterEmail, whatever its auth fields hold. Only EnterEmail
 * receives updateSheetType, which lets that step switch the sheet to another type. Verify gets the
 * user view model instead.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.renlezo.core.models.Account
import com.renlezo.core.models.Device
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.UserViewModel
import com.renlezo.mobile_views.elements.modal_sheets.sign_in.EnterEmail
import com.renlezo.mobile_views.elements.modal_sheets.sign_in.Verify

@Composable
fun SignIn(
    account: Account,
    closeSheet: () -> Unit,
    screenWidth: Dp,
    windowSize: WindowWidthSizeClass,
    renlezoSnackBarData: RenlezoSnackBarData,
    device: Device,
    deviceViewModel: DeviceViewModel,
    userViewModel: UserViewModel,
    updateSheetType: (SheetTypes) -> Unit
) {
    when {
        device.id == 0 -> {
            EnterEmail(
                windowSize,
                account,
                closeSheet,
                screenWidth,
                renlezoSnackBarData,
                deviceViewModel,
                updateSheetType
            )
        }
        // A pending auth code with any method other than auto_login goes to verification, and that
        // includes a null method, because null != "auto_login" is true.
        device.authCode != null && (device.authMethod != "auto_login") -> {
            Verify (
                account,
                device,
                windowSize,
                screenWidth,
                closeSheet,
                renlezoSnackBarData,
                userViewModel,
                deviceViewModel
            )
        }
        device.authMethod == "auto_login" -> {
            Text ("State 2")
        }
        else -> {
            // A device reaches this branch with a nonzero id, no auth code and a method other than
            // auto_login, and it falls back to email entry.
            EnterEmail(
                windowSize,
                account,
                closeSheet,
                screenWidth,
                renlezoSnackBarData,
                deviceViewModel,
                updateSheetType
            )
        }
    }

}
