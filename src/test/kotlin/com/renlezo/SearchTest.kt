package com.renlezo

import android.view.inputmethod.EditorInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : AppTest() {

    /** Signs in as the active subscriber and taps the search icon at the right of the header. */
    fun openSearch() {
        launch("token-active")
        waitForText("Welcome Back")
        // The search icon is the one nearest the top-right corner.
        tap(icon(Offset(1f, 0f)))
        waitForText("Search Landmark")
    }

    @Test
    fun aQueryFindsVideosChannelsAndFaqsThatOpen() {
        openSearch()
        // One request asks both of the account's indexes; the hits list videos, then channels.
        compose.onNode(hasSetTextAction()).performTextInput("Garden")
        waitForText("3 Results")
        // performTextInput enters the whole word at once, so exactly one request is expected, with
        // no searches for partial words.
        assertEquals(1, server.searchRequests)
        // drop(1) leaves out the count itself. The hits follow in screen order.
        assertEquals(listOf("VIDEO", "A Walled Garden in Spring", "Quiet Gardens", "VIDEO", "Winter Glasshouses",
            "Quiet Gardens", "CHANNEL", "Quiet Gardens", "2 Videos"), texts().dropWhile { it != "3 Results" }.drop(1))

        // A video hit opens its details, a channel hit its details, each over the results.
        compose.onNodeWithText("A Walled Garden in Spring").performClick()
        waitForText("Blossom, brick walls and the gardeners who tend them.")
        // The close icon nearest the top-left corner returns to the results.
        tap(icon(Offset(0f, 0f)))
        waitForNoText("Blossom, brick walls and the gardeners who tend them.")
        compose.onNodeWithText("2 Videos").performClick()
        waitForText("Slow tours of historic gardens through the seasons.")
        tap(icon(Offset(0f, 0f)))
        waitForNoText("Slow tours of historic gardens through the seasons.")

        // Their ⋮ opens the video's pop-up and the channel's pop-up.
        tap(iconBeside("Winter Glasshouses"))
        waitForText("Add to favorites")
        // A tap high on the screen, outside the pop-up, dismisses it.
        compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.2f)) }
        compose.waitForIdle()
        tap(iconBeside("Quiet Gardens"))
        waitForText("Go to Series details")
        compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.2f)) }
        compose.waitForIdle()

        // A FAQ hit opens the FAQs.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("activate")
        waitForText("1 Result")
        compose.onNodeWithText("How do I activate my TV?").performClick()
        waitForText("FAQs")
        waitForText("Can I download videos to watch offline?")
    }

    @Test
    fun shortQueriesWaitForDoneAndAMissShowsNoResults() {
        openSearch()
        val field = compose.onNode(hasSetTextAction())
        // Three characters do not search; the keyboard's Done searches what is typed.
        field.performTextInput("Gar")
        compose.waitForIdle()
        assertEquals(0, server.searchRequests)
        // Matching "Result" covers both "Result" and "Results".
        assertTrue(texts().none { "Result" in it })
        pressDone()
        waitForText("3 Results")
        assertEquals(1, server.searchRequests)

        // A fourth character searches again; nothing matches "Garz", so no count and no hits.
        field.performTextInput("z")
        waitForNoText("3 Results")
        // The fourth character makes a second request without Done.
        assertEquals(2, server.searchRequests)
        assertTrue(texts().none { "Result" in it || it == "VIDEO" || it == "CHANNEL" })

        // Cancel closes the search.
        compose.onNodeWithText("Cancel").performClick()
        waitForNoText("Search Landmark")
        waitForText("Welcome Back")
    }
}

// Helpers of the tests that act on screens (MorePageTest uses them too).

/** The shown icon (clickable, no description) nearest to [point], given as fractions of the screen. */
fun AppTest.icon(point: Offset): SemanticsNode {
    val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
    // The point is scaled by the root's size, so (0, 0) is the top-left corner and (1, 0) the
    // top-right.
    val target = Offset(root.width * point.x, root.height * point.y)
    return compose.onAllNodes(hasClickAction() and hasContentDescription(""), useUnmergedTree = true)
        .fetchSemanticsNodes().filter { it.boundsInRoot.width > 0f }
        .minBy { (it.boundsInRoot.center - target).getDistance() }
}

/** The shown icon (clickable, no description) on the line of the shown [text]. */
fun AppTest.iconBeside(text: String): SemanticsNode {
    val screen = compose.onRoot().fetchSemanticsNode().boundsInRoot
    val icons = compose.onAllNodes(hasClickAction() and hasContentDescription(""), useUnmergedTree = true)
        .fetchSemanticsNodes().filter { it.boundsInRoot.width > 0f }
    return compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes()
        .map { it.boundsInRoot }.filter { it.width > 0f && it.top >= 0f && it.bottom <= screen.bottom }
        .firstNotNullOf { line -> icons.firstOrNull { it.boundsInRoot.center.y in line.top..line.bottom } }
}

/** Presses the keyboard's action key, as the keyboard does, on the focused text field. */
fun AppTest.pressDone() {
    // The view that holds the focused field is the one the keyboard talks to.
    val view = views().first { it.isFocused && it.onCheckIsTextEditor() }
    val editorInfo = EditorInfo()
    val connection = view.onCreateInputConnection(editorInfo)!!
    // The field must declare Done as its action, or the check fails before the key is pressed.
    assertEquals(EditorInfo.IME_ACTION_DONE, editorInfo.imeOptions and EditorInfo.IME_MASK_ACTION)
    connection.performEditorAction(EditorInfo.IME_ACTION_DONE)
}

fun AppTest.tap(node: SemanticsNode) =
    compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, useUnmergedTree = true).performClick()

