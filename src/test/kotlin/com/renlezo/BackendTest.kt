package com.renlezo

import android.os.Looper.getMainLooper
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.renlezo.core.data.api.view_models.AccountViewModel
import com.renlezo.core.models.Account
import com.renlezo.core.models.Asset
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.models.UserEmailPreference
import com.renlezo.core.models.Video
import com.renlezo.core.models.VideoUserData
import com.renlezo.core.parseResponseError
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import com.squareup.moshi.Moshi
import java.net.ServerSocket
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

/**
 * The server's refusals, through the app's own Hilt, Retrofit and Moshi graph: the message that
 * parseResponseError reads from the error body reaches the snack bar; a server that can't be
 * reached, and payloads that leave keys out. (The other calls of the core layer are taken by the
 * screens' tests.)
 */
class BackendTest : AppTest() {
    @Test
    fun theServersRefusalsReachTheSnackBar() {
        launch()
        val snack = RenlezoSnackBarData(false, SnackBarType.INFORMATION, SnackbarHostState())
        lateinit var devices: DeviceViewModel
        lateinit var subscriptions: SubscriptionViewModel
        scenario!!.onActivity {
            // Both view models are taken inside onActivity, on the main thread, from the
            // activity's store.
            devices = ViewModelProvider(it)[DeviceViewModel::class.java]
            subscriptions = ViewModelProvider(it)[SubscriptionViewModel::class.java]
        }
        // The view models resume on the main looper, which Robolectric runs only when it is idled.
        fun snackBecomes(message: String) = compose.waitUntil(10_000) {
            shadowOf(getMainLooper()).idle()
            snack.snackbarHostState.currentSnackbarData?.message == message
        }

        // The server refuses this address, and its message reaches the snack bar as "Title%%Body".
        devices.signIn("not an e-mail", "android", "test", snack)
        snackBecomes("Error Signing In%%Please enter a valid email address")
        // The host shows one message at a time, so this one is dismissed before the next call.
        snack.snackbarHostState.currentSnackbarData!!.dismiss()

        subscriptions.restore("android", "GPA.404", "test", snack) {}
        snackBecomes("Error Restoring%%No subscription was found for this purchase")
    }

    @Test
    fun anUnreachableServerLeavesTheAppRunning() {
        // The device is online, but nothing answers at the server's address.
        System.setProperty("renlezo.api.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        launch("token-active")
        val snack = RenlezoSnackBarData(false, SnackBarType.INFORMATION, SnackbarHostState())
        scenario!!.onActivity {
            val models = ViewModelProvider(it)
            // Each of these calls fails on connecting. None of them may stop the activity.
            with(models[DeviceViewModel::class.java]) {
                loadDevice()
                signIn("active@example.com", "android", "test", snack)
                signOut {}
                resendVerificationEmail("token-active", "android", "test")
                claimAuthCode("active@example.com", "K7QD", snack) {}
            }
            with(models[UserViewModel::class.java]) {
                checkUser("token-active", {}, snack)
                editUserEmailPreference(UserEmailPreference())
            }
            models[ContentViewModel::class.java].editVideoUserData("v101", VideoUserData())
            models[SubscriptionViewModel::class.java].restore("android", "GPA.1", "test", snack) {}
        }
        // The start's loads and these calls fail at once; the app goes on with what it has.
        repeat(20) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
        assertEquals(Lifecycle.State.RESUMED, scenario!!.state)
        // The account never loaded, so it still equals Account().
        scenario!!.onActivity { assertEquals(Account(), ViewModelProvider(it)[AccountViewModel::class.java].account.value) }
    }

    @Test
    fun keysTheServerLeavesOutTakeTheModelsDefaults() {
        val moshi = Moshi.Builder().build()
        // Keys left out take the constructor's defaults. Here only id is set, to 7.
        assertEquals(Account(id = 7), moshi.adapter(Account::class.java).fromJson("""{"id": 7}"""))
        // A missing nested object comes back equal to Asset(): id zero and empty strings.
        assertEquals(Asset(), moshi.adapter(Account::class.java).fromJson("{}")!!.navLogo)
        assertEquals(Video(id = "v1", title = "One"), moshi.adapter(Video::class.java).fromJson("""{"id": "v1", "title": "One"}"""))

        // An error body of one line has no message where parseResponseError reads it.
        @Suppress("DEPRECATION")
        val oneLine = ResponseBody.create(null, """{"message": "Not found", "status": 404}""")
        // parseResponseError gives an empty string when it finds no message.
        assertEquals("", HttpException(Response.error<Any>(404, oneLine)).parseResponseError())
    }
}
