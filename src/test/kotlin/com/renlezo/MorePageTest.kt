/*
 * Drives a signed-in account's More page through its rows and sheets, and checks both what the
 * screens show and what the app does outside them. Activities the app starts are read from
 * Robolectric's shadow of the application one at a time, in start order, so each test takes every
 * intent it expects before it waits for the next one. Effects on the server are checked by calling
 * the test server's user endpoint with the user's token, and polled for because the app sends them
 * asynchronously. Each sheet is closed with its top-left icon before the next row is opened.
 */
package com.renlezo

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.squareup.moshi.Moshi
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MorePageTest : AppTest() {

    /**
     * Returns only once the first row is composed, so callers can tap rows straight away.
     */
    fun openMore(token: String = "token-active") {
        launch(token)
        waitForText("More")
        compose.onNodeWithText("More").performClick()
        waitForText("Manage Account")
    }

    fun closeSheet() {
        // Offset(0f, 0f) is a fraction of the screen, so this is the clickable, undescribed icon
        // nearest the top-left corner, which these tests use to dismiss a sheet.
        tap(icon(Offset(0f, 0f)))
        compose.waitForIdle()
    }

    /** Lets the app run (its main thread too) until [condition] holds. */
    fun settleUntil(condition: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); condition() }

    /** The next activity the app starts (a link, an e-mail chooser), once it has started one. */
    fun startedIntent(): Intent {
        // The cast fails unless context is the Application; its shadow keeps a queue of started
        // activities.
        val app = shadowOf(context as Application)
        // Peeking leaves the intent queued; nextStartedActivity then removes it, so the next call
        // sees the following one, and an intent a test never takes would be returned by the next
        // call instead.
        settleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** The web page the app opened, checking that its token signs in [email] on the stand-in server. */
    fun openedWebPageFor(email: String): Uri {
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // A missing data URI or token parameter fails the test with a null-pointer error.
        val token = intent.data!!.getQueryParameter("token")!!
        // Resolving the token on the server proves it signs in this user, not just that some token
        // is present.
        assertEquals(email, serverUser(token)["email"])
        return intent.data!!
    }

    /** The user the stand-in server has for [token]. */
    fun serverUser(token: String): Map<*, *> {
        val connection = URL("${server.url}/users/view.json").openConnection()
        connection.setRequestProperty("X-Device-User-Token", token)
        val json = connection.getInputStream().reader().use { it.readText() }
        // Parsed into an untyped map, so nested objects come back as maps and JSON numbers as
        // Double.
        return Moshi.Builder().build().adapter(Map::class.java).fromJson(json)!!
    }

    /** The e-mail addresses of the message an e-mail chooser was started for. */
    fun Intent.mailTo(): List<String> {
        // The recipients are on the send intent that the chooser wraps, not on the chooser itself.
        assertEquals(Intent.ACTION_CHOOSER, action)
        // The untyped getParcelableExtra is deprecated on newer APIs.
        @Suppress("DEPRECATION")
        val message = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "message/rfc822", message.action to message.type)
        return message.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList()
    }

    @Test
    fun eachRowOpensItsSheetWithTheServersData() {
        openMore()
        // A TV platform is live on the server, so Activate TV is offered; the version is the manifest's.
        waitForText("Activate TV")
        waitForText("App Version v3.0.000(8)")

        compose.onNodeWithText("Manage Account").performClick()
        waitForText("Ada Active")
        waitForText("active@example.com")
        waitForText("Subscription manged through Google Play")
        compose.onNodeWithText("Open Play Store").performClick()
        // Taking this intent here keeps it from being mistaken for the Edit Profile page below.
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions"), startedIntent().data)
        // Edit Profile opens the web client signed in by a new device of this user.
        compose.onNodeWithText("Edit Profile").performClick()
        val page = openedWebPageFor("active@example.com")
        // Only the text up to token= is compared because the token is issued fresh:
        // "…/account/edit?token=abc" becomes "…/account/edit?token=". A URL without token= keeps
        // its whole text plus the suffix and fails.
        assertEquals("https://landmark.watch.example/account/edit?token=", page.toString().substringBefore("token=") + "token=")
        // A token other than the launch token shows that a new device sign-in was made rather than
        // the current one reused.
        assertNotEquals("token-active", page.getQueryParameter("token"))
        closeSheet()

        compose.onNodeWithText("Frequently Asked Questions").performClick()
        waitForText("Can I download videos to watch offline?")
        compose.onNodeWithText("How do I activate my TV?").performClick()
        waitForText("Open the app on your TV to see a four-character code, then enter it under More, Activate TV.")
        closeSheet()

        compose.onNodeWithText("Help & Support").performClick()
        waitForText("Need help?")
        compose.onNodeWithText("CONTACT LANDMARK").performClick()
        // Each contact button starts its own chooser, and the two assertions depend on taking them
        // in this order.
        assertEquals(listOf("support@landmark.example"), startedIntent().mailTo())
        compose.onNodeWithText("CONTACT TECHNICAL SUPPORT").performClick()
        assertEquals(listOf("help@landmark.example"), startedIntent().mailTo())
        closeSheet()

        compose.onNodeWithText("Disclaimer").performClick()
        waitForText("The views expressed in Landmark programmes are those of the speakers.", substring = true)
        closeSheet()

        // The custom link and the legal links open in the browser.
        compose.onNodeWithText("About Landmark").performClick()
        assertEquals(Uri.parse("https://landmark.example/about"), startedIntent().data)
        // The legal rows lie below the fold; a swipe from the list's middle to its top brings them
        // into view before they are tapped.
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Cookies")))
            .performTouchInput { swipeUp(startY = centerY, endY = top) }
        for ((row, link) in listOf("Terms of Service" to "subscriber-terms-of-service", "Privacy Policy" to "privacy-policy",
            "Cookies" to "cookies")) {
            compose.onNodeWithText(row).performClick()
            // Each row's link is the terms path with the row's slug and a trailing slash; for
            // example, Cookies gives …/terms/cookies/.
            assertEquals(Uri.parse("https://subscriber-portal.example/terms/$link/"), startedIntent().data)
        }
    }

    @Test
    fun aStripeSubscriptionShowsItsPlanAndDatesAndIsManagedOnTheWeb() {
        openMore("token-stripe")
        compose.onNodeWithText("Manage Account").performClick()
        waitForText("Your subscription")
        // GET /subscriptions/latest.json: the yearly plan at $79.99/year, trialing until 2030-01-08.
        assertEquals(listOf("Your subscription", "Yearly", "$79.99", "/ year", "Your next bill", "$79.99", "01/08/2030",
            "Trial Ends", "01/08/2030"), texts().dropWhile { it != "Your subscription" }.take(9))
        // With the sheet open, the More row with the same label is still composed, so a plain
        // lookup would find several nodes; the last match is tapped.
        compose.onAllNodesWithText("Manage Account").onLast().performClick()
        assertEquals("https://landmark.watch.example/account/subscription?token=",
            openedWebPageFor("stripe@example.com").toString().substringBefore("token=") + "token=")
    }

    @Test
    fun anExternalSubscriptionWithoutAManagementLinkOpensNothing() {
        // Before launch, the server's fourth subscription entry gets source external; the test
        // then expects the external-source message for token-stripe.
        @Suppress("UNCHECKED_CAST")
        serveChanged { ((it["subscriptions"] as List<Any?>)[3] as MutableMap<String, Any?>)["source"] = "external" }
        openMore("token-stripe")
        compose.onNodeWithText("Manage Account").performClick()
        waitForText("Account managed through external source.")
        compose.onNodeWithText("Manage account").performClick()
        compose.waitForIdle()
        // waitForIdle lets the click's handler run first; the assertion then requires that no
        // activity at all was started.
        assertEquals(null, shadowOf(context as Application).peekNextStartedActivity())
    }

    @Test
    fun theEmailPreferenceRoundTripsThroughTheServer() {
        // Reads the flag fresh from the server on each call, so settleUntil can poll it.
        fun unsubscribed() = (serverUser("token-active")["user_email_preference"] as Map<*, *>)["unsubscribed"]
        openMore()
        compose.onNodeWithText("Manage Account").performClick()
        waitForText("Announcements and Updates")
        // The sheet's only switch must start on; tapping it turns it off, which should unsubscribe
        // the user on the server.
        compose.onNode(isToggleable()).assertIsOn().performClick()
        settleUntil { unsubscribed() == true }

        // Started again, the app reads the preference back from the server; switching it on again
        // subscribes again.
        scenario!!.close()
        // After the scenario is closed, a new launch means the switch state below can only come
        // from the server.
        openMore()
        compose.onNodeWithText("Manage Account").performClick()
        waitForText("Announcements and Updates")
        compose.onNode(isToggleable()).assertIsOff().performClick()
        settleUntil { unsubscribed() == false }
    }

    @Test
    fun aWrongTvCodeShowsTheErrorAndARightOneActivates() {
        openMore()
        compose.onNodeWithText("Activate TV").performClick()
        waitForText("Enter the code that appears on your TV.")
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("ABCD")
        compose.onNodeWithText("Continue").performClick()
        waitForText("That code is not valid. Check the code on your TV and try again")
        compose.onAllNodesWithText("Error Activating").onLast().assertExists()

        // Replacing rather than appending leaves exactly the accepted code in the field, not
        // ABCDK7QD.
        field.performTextReplacement("K7QD")
        compose.onNodeWithText("Continue").performClick()
        waitForText("Your TV is activated. Enjoy watching!")
        compose.onNodeWithText("Success").assertExists()
        // The sheet closes once the TV is activated.
        waitForNoText("Enter the code that appears on your TV.")
    }

    @Test
    fun endedAndSuspendedSubscriptionsShowTheirAlerts() {
        // This account's subscription has ended; the alert's Sign Out returns to the visitor's
        // marketing page.
        launch("token-ended")
        waitForText("Your subscription has ended")
        compose.onNodeWithText("Sign Out").performClick()
        waitForText("Start Your Free Trial")
        // Closed so the next launch starts a fresh activity with the other token.
        scenario!!.close()

        launch("token-suspended")
        waitForText("Your subscription has been Suspended")
        compose.onNodeWithText("Manage Subscription").performClick()
        assertEquals("https://landmark.watch.example/account/subscription?token=",
            openedWebPageFor("suspended@example.com").toString().substringBefore("token=") + "token=")
    }
}
