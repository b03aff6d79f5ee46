package com.renlezo

import android.content.Context
import android.os.Looper.getMainLooper
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.models.VideoUserData
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.core.view_models.DeviceViewModel
import com.renlezo.core.view_models.SubscriptionPlanViewModel
import com.renlezo.core.view_models.SubscriptionViewModel
import com.renlezo.core.view_models.UserViewModel
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The core layer's calls, through the app's own Hilt, Retrofit and Moshi graph, against the stand-in. */
class BackendTest : AppTest() {
    private val snack = RenlezoSnackBarData(false, SnackBarType.INFORMATION, SnackbarHostState())
    private val userToken get() =
        context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE).getString("user_token", "")

    private inline fun <reified T : ViewModel> viewModel(): T {
        lateinit var model: T
        scenario!!.onActivity { model = ViewModelProvider(it)[T::class.java] }
        return model
    }

    // The view models resume on the main looper, which Robolectric runs only when it is idled.
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); condition() }

    private fun snackMessage() = snack.snackbarHostState.currentSnackbarData?.message

    @Test
    fun signInVerifyAndLoadTheUser() {
        launch()
        val devices = viewModel<DeviceViewModel>()
        val users = viewModel<UserViewModel>()
        // The server's refusal reaches the snack bar through pareseResponseError.
        devices.signIn("not an e-mail", "android", "test", snack)
        until { snackMessage() == "Error Signing In%%Please enter a valid email address" }

        devices.signIn("reader@example.com", "android", "test", snack)
        until { devices.device.value.userToken != "" }
        val token = devices.device.value.userToken
        var closed = false
        users.checkUser(token, { closed = true }, snack)
        compose.waitForIdle()
        assertEquals(0, users.user.value.id)

        URL(server.lastLinkFor("reader@example.com")).readText()
        users.checkUser(token, { closed = true }, snack)
        until { closed }
        assertEquals("reader@example.com", users.user.value.email)
        assertEquals(token, userToken)
    }

    @Test
    fun favouriteAndProgressRoundTrip() {
        launch("token-active")
        val content = viewModel<ContentViewModel>()
        until { content.videos.value.isNotEmpty() }
        val video = content.videos.value.first { it.id == "v201" }
        assertEquals(false, video.videoUserData!!.favorite)
        content.editVideoUserData("v201", VideoUserData(false, true, video.videoUserData!!.id, 0.75, true, true))
        until { video.videoUserData!!.favorite }

        val stored = server.rows("video_user_data").single { it["video_id"] == "v201" }
        assertEquals(true, stored["favorite"])
        assertEquals(0.75, stored["progress"])
    }

    @Test
    fun claimAuthCodeActivatesOnlyAPendingCode() {
        launch("token-active")
        val devices = viewModel<DeviceViewModel>()
        var activated = false
        devices.claimAuthCode("active@example.com", "ZZZZ", snack) { activated = true }
        until { snackMessage()?.startsWith("Error Activating%%") == true }
        assertEquals(false, activated)
        snack.snackbarHostState.currentSnackbarData!!.dismiss()

        devices.claimAuthCode("active@example.com", "K7QD", snack) { activated = true }
        until { activated }
        until { snackMessage()?.startsWith("Success%%") == true }
    }

    @Test
    fun plansSubscribeRestoreAndSignOut() {
        launch()
        val plans = viewModel<SubscriptionPlanViewModel>()
        val subscriptions = viewModel<SubscriptionViewModel>()
        until { plans.subscriptionPlans.value.isNotEmpty() }
        assertEquals(listOf("Monthly", "Yearly"), plans.subscriptionPlans.value.map { it.name })

        var subscribed = false
        subscriptions.subscribe("Ada", "ada@example.com", plans.subscriptionPlans.value[0], "android",
            "GPA.1", "io.renlezo.landmark", "purchase-1", "test", snack) { subscribed = true }
        until { subscribed }
        assertEquals("active", subscriptions.subscription.value.status)
        val subscribedToken = userToken!!
        assertTrue(subscribedToken.isNotEmpty())

        subscriptions.restore("android", "GPA.404", "test", snack) {}
        until { snackMessage() == "Error Restoring%%No subscription was found for this purchase" }
        var restored = false
        subscriptions.restore("android", "GPA.1", "test", snack) { restored = true }
        until { restored }
        assertTrue(userToken != subscribedToken)

        var signedOut = false
        viewModel<DeviceViewModel>().signOut { signedOut = true }
        until { signedOut }
        assertEquals("", userToken)
    }
}
