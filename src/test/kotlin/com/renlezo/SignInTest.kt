package com.renlezo

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Sign in by e-mail and verification (Sign In → SignIn → EnterEmail → Verify), and sign out. */
class SignInTest : AppTest() {
    /**
     * The sign-in sheet has a single text field, so onNode(field) finds it without a label; a
     * second field there would make it ambiguous.
     */
    private val field = hasSetTextAction()

    /**
     * Null means the token was never written; sign-out instead leaves an empty string, which the
     * sign-out test checks.
     */
    private fun savedToken() =
        context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE).getString("user_token", null)

    /** Opens the sign-in sheet from the marketing pages and sends [email]; waits for Verify. */
    private fun signIn(email: String) {
        waitForText("Start Your Free Trial")
        // onNodeWithText matches the whole text, so the spaces are part of the label.
        compose.onNodeWithText(" Sign In ").performClick()
        waitForText("Enter your email to sign in:")
        compose.onNode(field).performTextInput(email)
        compose.onNodeWithText("Continue").performClick()
        waitForText("We sent an email with a verification link to $email")
    }

    /** Opens a verification link the stand-in "sent", as the user would in their mail. */
    private fun open(link: String) = URL(link).readText()

    @Test
    fun invalidEmailIsRefusedAndAVerifiedOneSignsIn() {
        launch()
        waitForText("Start Your Free Trial")
        compose.onNodeWithText(" Sign In ").performClick()
        waitForText("Enter your email to sign in:")
        // The domain has no dot, so the address is refused when the IME action submits it.
        compose.onNode(field).performTextInput("active@example")
        compose.onNode(field).performImeAction()
        compose.onNode(field).assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
        // Clicking a disabled button does nothing; the empty list of sent links proves no request
        // went out.
        compose.onNodeWithText("Continue").assertIsNotEnabled().performClick()
        assertEquals(emptyList<Any>(), server.sentLinks)

        compose.onNode(field).performTextInput(".com")
        compose.onNodeWithText("Continue").assertIsEnabled().performClick()
        waitForText("We sent an email with a verification link to active@example.com")
        waitForText("Waiting for verification")

        // Verify polls every 5 s; once the link is opened the next poll signs the device in.
        open(server.lastLinkFor("active@example.com")!!)
        waitForText("You are signed in")
        waitForNoText("Waiting for verification")
        // The subscriber's home, with the token of the new device kept for the next start.
        waitForText("My Stuff")
        assertTrue(savedToken()!!.isNotBlank())
        // A new token is issued for this device rather than the one the account already had.
        assertNotEquals("token-active", savedToken())
    }

    @Test
    fun verifyResendsTheLinkAndContactsSupport() {
        launch()
        signIn("new.viewer@example.com")

        compose.onNodeWithText("Contact Support").performClick()
        // nextStartedActivity hands out each started intent once, so a second call would not
        // return this chooser.
        val chooser = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("help@landmark.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        val first = server.lastLinkFor("new.viewer@example.com")!!
        compose.onNodeWithText("RESEND VERIFICATION EMAIL").performClick()
        // One link went out at sign-in, so a second one proves the resend reached the server.
        compose.waitUntil(15_000) { server.sentLinks.size == 2 }
        val second = server.lastLinkFor("new.viewer@example.com")!!
        assertNotEquals(first, second)
        // HttpURLConnection throws FileNotFoundException for a 404 or 410 reply. The
        // AssertionError is not caught here, so a link that still works fails the test.
        try {
            open(first)
            throw AssertionError("the first link still verifies")
        } catch (expected: FileNotFoundException) {
        }

        open(second)
        waitForText("You are signed in")
        waitForNoText("Waiting for verification")
        // A new user has no subscription yet, so the marketing pages stay.
        waitForText("Start Your Free Trial")
        assertTrue(savedToken()!!.isNotBlank())
    }

    /** Closes the sticky headed [heading] with its close icon, the icon on the heading's row. */
    private fun closeSticky(heading: String) {
        waitForText(heading)
        val row = compose.onNodeWithText(heading).fetchSemanticsNode().boundsInRoot
        // The close icons are the clickable nodes with an empty content description.
        val icons = compose.onAllNodes(hasClickAction() and hasContentDescription(""))
        // indexOfFirst gives -1 when no icon lies right of the heading within its row.
        val index = icons.fetchSemanticsNodes().indexOfFirst {
            it.boundsInRoot.left > row.right && it.boundsInRoot.center.y in row.top..row.bottom
        }
        icons[index].performClick()
        waitForNoText(heading)
    }

    @Test
    fun signOutFromTheMorePage() {
        launch("token-active")
        waitForText("More")
        compose.onNodeWithText("More").performClick()
        // The stickies lie over the end of the page, where Sign Out is.
        closeSticky("CONTINUE WATCHING")
        closeSticky("We're live! Join tonight's talk")
        compose.onNodeWithText("Sign Out").performScrollTo().performClick()
        waitForText("Start Your Free Trial")
        // After sign-out the token is an empty string, not a missing key.
        assertEquals("", savedToken())
        // The server no longer knows the device.
        val check = URL(server.url + "/users/view.json").openConnection() as HttpURLConnection
        check.setRequestProperty("X-Device-User-Token", "token-active")
        // 401 shows the server now refuses the old device token.
        assertEquals(401, check.responseCode)
    }
}
