package com.renlezo

import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertTrue
import org.junit.Test

/** The visitor's marketing pages (HomeScreen → MarketingHomePage, PagerIndicator). */
class MarketingTest : AppTest() {
    /**
     * onNode needs exactly one match, so the pager must stay the only node with a horizontal
     * scroll range on these pages.
     */
    private val pager = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)

    /** The indicator's dots: the buttons without a label. */
    private fun dots() = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    )

    /** Waits for [text] and checks that it is on screen, not only composed. */
    private fun shown(vararg text: String) = text.forEach {
        waitForText(it)
        compose.onNodeWithText(it).assertIsDisplayed()
    }

    /** Checks that dot [index] of six is the highlighted (larger) one. */
    private fun highlighted(index: Int) {
        dots().assertCountEquals(6)
        // 11 dp marks the current page's dot and 8 dp every other dot. If the indicator's sizes
        // change, every page check here fails.
        for (i in 0 until 6) dots()[i].assertWidthIsEqualTo(if (i == index) 11.dp else 8.dp)
    }

    private fun swipe(left: Boolean) {
        compose.onNode(pager).performTouchInput { if (left) swipeLeft() else swipeRight() }
        // Waits until the pager has finished settling, so the next check sees the page it landed
        // on.
        compose.waitForIdle()
    }

    /** Every text of the views (not Compose nodes) in the activity's window. */
    private fun viewTexts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun pagesShowTheServersContent() {
        launch()
        // Page 1 over the background video, whose player refuses the placeholder licence.
        shown("Stories of the Places We Build", "Documentaries, live talks and slow tours of the world's landmarks.",
            "WATCH TRAILER", "Plans from $7.99/month. Cancel anytime.", "Start Your Free Trial")
        // The player's error is a classic view text, not a Compose node, so it is looked for among
        // the window's views. The list of texts becomes the failure message.
        assertTrue(viewTexts().toString(), viewTexts().any { it.startsWith("Invalid license key") })

        // Pages 2 to 6, each on screen above the page-1 backdrop.
        swipe(left = true)
        shown("Made by People Who Love Landmarks", "Every series is filmed on location with the engineers, keepers and gardeners who know each place best.")
        swipe(left = true)
        shown("Why Landmark", "No Ads", "Watch without interruptions")
        swipe(left = true)
        shown("Preview Landmark", "3 Videos", "The Suspension Story")
        swipe(left = true)
        shown("Landmark in Numbers", "120+", "Live Talks")
        swipe(left = true)
        shown("Watch Anywhere", "Phones, tablets and TVs: start on one screen and finish on another.")
    }

    @Test
    fun swipesAndDotTapsShowTheIntendedPage() {
        launch()
        waitForText("Start Your Free Trial")
        highlighted(0)
        // Right of the first page is the last one.
        swipe(left = false)
        shown("Watch Anywhere")
        highlighted(5)
        swipe(left = true)
        // The wait makes sure the pager has left page 6 before the dots are checked.
        waitForNoText("Watch Anywhere")
        highlighted(0)

        // Dot i shows page i+1.
        dots()[2].performClick()
        shown("Why Landmark")
        highlighted(2)
        dots()[4].performClick()
        shown("Landmark in Numbers")
        highlighted(4)
        dots()[0].performClick()
        waitForNoText("Landmark in Numbers")
        shown("Stories of the Places We Build")
        highlighted(0)
    }

    @Test
    fun aPlatformWithoutAnIconIsListedByItsStatusAlone() {
        @Suppress("UNCHECKED_CAST")
        serveChanged { (it["platforms"] as MutableList<Any?>) += mapOf("platform_name" to "vrheadset", "status" to "coming_soon", "store_link" to "") }
        launch()
        waitForText("Start Your Free Trial")
        swipe(left = false)
        shown("Watch Anywhere")
        compose.onAllNodes(hasText("COMING SOON!")).assertCountEquals(3)
    }

    @Test
    fun callToActionOpensSelectPlanAndSignInOpensSignIn() {
        // Only an expanded sheet exposes a Collapse action, so a node that has one marks the open
        // sheet. onNode below needs it to be the only one.
        val expanded = SemanticsMatcher.keyIsDefined(SemanticsActions.Collapse)
        launch()
        waitForText("Start Your Free Trial")
        // Billing is unavailable here, so SelectPlan opens as its empty, text-free sheet.
        compose.onNodeWithText("Start Your Free Trial").performClick()
        compose.waitUntil(15_000) { compose.onAllNodes(expanded).fetchSemanticsNodes().isNotEmpty() }
        // An empty substring matches any node with text. Zero matches means the sheet shows no
        // text at all.
        compose.onAllNodes(hasAnyAncestor(expanded) and hasText("", substring = true)).assertCountEquals(0)
        compose.onNode(expanded).performSemanticsAction(SemanticsActions.Collapse)
        // The next tap must not happen until no Collapse action is left, which means the sheet has
        // gone.
        compose.waitUntil(15_000) { compose.onAllNodes(expanded).fetchSemanticsNodes().isEmpty() }

        // The label has a space on each side. onNodeWithText matches the whole text by default, so
        // the spaces are needed.
        compose.onNodeWithText(" Sign In ").performClick()
        shown("Enter your email to sign in:")
        // Checks that the sign-in text is inside the expanded sheet, not somewhere else on the
        // page.
        compose.onNode(hasAnyAncestor(expanded) and hasText("Enter your email to sign in:")).assertExists()
        // From the sign-in sheet to SelectPlan.
        compose.onNodeWithText("Subscribe Today!").performClick()
        waitForNoText("Enter your email to sign in:")
        // After the sign-in sheet leaves, an expanded sheet is open again: the SelectPlan one.
        compose.onNode(expanded).assertExists()
    }
}
