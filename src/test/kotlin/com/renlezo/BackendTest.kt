package com.renlezo

import android.os.Looper.getMainLooper
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.ViewModelProvider
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The server's refusals, through the app's own Hilt, Retrofit and Moshi graph: the message that
 * pareseResponseError reads from the error body reaches the snack bar. (The other calls of the core
 * layer are taken by the screens' tests.)
 */
class BackendTest : AppTest() {
    @Test
    fun theServersRefusalsReachTheSnackBar() {
        launch()
        val snack = RenlezoSnackBarData(false, SnackBarType.INFORMATION, SnackbarHostState())
        lateinit var devices: DeviceViewModel
        lateinit var subscriptions: SubscriptionViewModel
        scenario!!.onActivity {
            devices = ViewModelProvider(it)[DeviceViewModel::class.java]
            subscriptions = ViewModelProvider(it)[SubscriptionViewModel::class.java]
        }
        // The view models resume on the main looper, which Robolectric runs only when it is idled.
        fun snackBecomes(message: String) = compose.waitUntil(10_000) {
            shadowOf(getMainLooper()).idle()
            snack.snackbarHostState.currentSnackbarData?.message == message
        }

        devices.signIn("not an e-mail", "android", "test", snack)
        snackBecomes("Error Signing In%%Please enter a valid email address")
        snack.snackbarHostState.currentSnackbarData!!.dismiss()

        subscriptions.restore("android", "GPA.404", "test", snack) {}
        snackBecomes("Error Restoring%%No subscription was found for this purchase")
    }
}
