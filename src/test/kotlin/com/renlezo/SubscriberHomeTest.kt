package com.renlezo

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.ViewModelProvider
import com.renlezo.core.view_models.StreamKeyViewModel
import com.squareup.moshi.Moshi
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subscriber's pages: the four tabs, a rail's video list, the two stickies and My Stuff. */
class SubscriberHomeTest : AppTest() {
    /**
     * isSelectable restricts the match to the bottom-navigation item, since the same words also
     * appear as headings.
     */
    private fun tab(label: String) = compose.onNode(isSelectable() and hasText(label))

    @Test
    fun theFourTabsShowTheServersContent() {
        launch("token-active")
        waitForText("Welcome Back")
        tab("Home").assertIsSelected()
        // The featured video, the announcement and the three rails of the subscriber content
        for (text in listOf("FEATURED VIDEO", "PLAY", "PLAYLIST", "New Series: Quiet Gardens",
                "Continue Watching", "FEATURED PLAYLIST", "Latest from Landmark")) {
            // assertExists checks the tree only, not whether the text is on screen.
            compose.onNodeWithText(text).assertExists()
        }

        tab("Channels").performClick()
        waitForText("4 Series")
        tab("Channels").assertIsSelected()
        tab("Home").assertIsNotSelected()
        for ((title, count) in listOf("Great Bridges" to "4 Videos", "Cities at Night" to "3 Videos",
                "Live from the Hall" to "2 Videos", "Quiet Gardens" to "2 Videos")) {
            // Title and video count sit in one merged clickable node, so both texts match a single
            // node.
            compose.onNode(hasText(title) and hasText(count) and hasClickAction()).assertExists()
        }

        tab("My Stuff").performClick()
        waitForText("My Favorites")
        tab("My Stuff").assertIsSelected()
        // The user's videos to continue, the one changed last first
        assertEquals(listOf("Harbour Lights", "26:50", "Arches That Last", "21:55"),
            texts().dropWhile { it != "Continue Watching" }.drop(1).takeWhile { it != "My Favorites" })

        tab("More").performClick()
        waitForText("Manage Account")
        tab("More").assertIsSelected()
        compose.onNodeWithText("About Landmark").assertExists()
        compose.onNodeWithText("App Version v3.0.000(8)").assertExists()

        tab("Home").performClick()
        waitForText("Welcome Back")
        tab("Home").assertIsSelected()
    }

    @Test
    fun aFeaturedChannelNeedsNoIntroVideoOnEitherWidth() {
        @Suppress("UNCHECKED_CAST")
        serveChanged { (it["subscriber_content"] as MutableMap<String, Any?>) += mapOf("featured_section" to "channel", "intro_video_id" to null) }
        for (qualifiers in listOf("w360dp-h640dp", "w1000dp-h700dp")) {
            // A narrow phone width and a wide one, each launched on its own.
            RuntimeEnvironment.setQualifiers(qualifiers)
            launch("token-active")
            waitForText("FEATURED SERIES")
            // The channel's trailer button opens the trailer with its channel.
            tap("TRAILER")
            waitForShown("Great Bridges: Trailer")
            // The activity is closed so the next width starts afresh.
            scenario!!.close()
        }
    }

    @Test
    fun aRailHeaderOpensItsVideoList() {
        launch("token-active")
        waitForText("Latest from Landmark")
        // The rail header would otherwise lie under the stickies.
        scrollHomeDown()
        compose.onNodeWithText("Latest from Landmark").performClick()
        // The sheet lists the server's new videos, newest first, under the rail's title
        compose.waitUntil(15_000) { sheetTexts().isNotEmpty() }
        assertEquals(listOf("Latest from Landmark", "Bridges of Tomorrow", "19:00", "Winter Glasshouses", "19:55",
            "The Night Market", "21:15", "Building in the River", "30:02"), sheetTexts())
    }

    @Test
    fun theStickiesOpenOrCloseAndStayDismissed() {
        launch("token-active")
        waitForText("CONTINUE WATCHING")
        waitForText("We're live! Join tonight's talk")
        // The continue-watching sticky offers the video changed last (v201), over the live one
        val continueSticky = hasText("Harbour Lights") and hasText("Cities at Night") and hasClickAction()
        compose.onNode(continueSticky).assertExists()

        // Opening it plays the video and tells the server not to offer it again
        compose.onNode(continueSticky).performClick()
        compose.waitUntil(15_000) { playing("Harbour Lights") }
        // The node may stay in the tree, so the check is whether it is drawn.
        assertFalse(shown("CONTINUE WATCHING"))
        // The server is told asynchronously, hence the wait.
        compose.waitUntil(15_000) { serverUserData("v201")["dismissed_notification"] == true }
        closeTopSheet()

        // The live sticky, now uncovered, is closed with its ✕; the app keeps the live video's id
        waitForShown("Evening Talk: Stone and Steel")
        iconRightOf("We're live! Join tonight's talk").performClick()
        waitForNoText("We're live! Join tonight's talk")
        // The kept ids are comma-separated; the message shows the whole value on failure.
        val banners = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
            .getString("LiveVideoBanners", "")!!
        assertTrue(banners, "v301" in banners.split(','))

        // On the next start neither sticky comes back, though the stream is still live
        scenario!!.close()
        launch("token-active")
        waitForText("Continue Watching")
        // Waiting for the live video to load means its sticky would have had the chance to appear
        // before the checks below.
        compose.waitUntil(15_000) { liveVideoId() == "v301" }
        compose.waitForIdle()
        assertFalse(shown("CONTINUE WATCHING"))
        assertFalse(shown("We're live! Join tonight's talk"))
    }

    @Test
    fun myStuffShowsTheFavoritesOnTheServerOrAHint() {
        // Besides the user's favourites (v102, v401), another device of the user marks one
        serverPut("v203", mapOf("favorite" to true))
        launch("token-active")
        waitForText("Welcome Back")
        tab("My Stuff").performClick()
        waitForText("My Favorites")
        assertEquals(listOf("Arches That Last", "21:55", "Towers After Dark", "16:20", "A Walled Garden in Spring", "24:20"),
            favorites())

        // A user with no favourites (and nothing to continue) gets the hint instead
        scenario!!.close()
        // This user has no favourites and nothing to continue.
        launch("token-stripe")
        waitForText("Welcome Back")
        tab("My Stuff").performClick()
        waitForText("My Favorites")
        waitForText("when you find a video you love and want to keep track of", substring = true)
        assertFalse(shown("Continue Watching"))
    }

    /** The texts of My Stuff's favourites list (titles and durations), in channel order. */
    private fun favorites() = texts().dropWhile { it != "My Favorites" }.drop(1).takeWhile { it != "We're live! Join tonight's talk" }

    /** The id of the live video the app has fetched (the view model the home screen uses). */
    private fun liveVideoId(): String? {
        var id: String? = null
        // The id is read on the main thread; onActivity has run the block by the time it returns.
        scenario!!.onActivity { id = ViewModelProvider(it)[StreamKeyViewModel::class.java].streamKey.value.liveVideo.id }
        return id
    }
}

// ---- helpers for SubscriberHomeTest and SheetsTest

/** Whether [node] is drawn on the screen (a hidden sheet's or page's nodes have no size or lie off it). */
internal fun AppTest.onScreen(node: SemanticsNode): Boolean {
    val b = node.boundsInWindow
    val screen = context.resources.displayMetrics
    // Any part inside the window counts as shown; zero size or lying wholly outside does not.
    return b.width > 0 && b.height > 0 && b.bottom > 0 && b.top < screen.heightPixels && b.right > 0 && b.left < screen.widthPixels
}

internal fun AppTest.shown(text: String) =
    compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().any { onScreen(it) }

internal fun AppTest.waitForShown(text: String) = compose.waitUntil(15_000) { shown(text) }

internal fun AppTest.byId(node: SemanticsNode, unmerged: Boolean = false): SemanticsNodeInteraction =
    compose.onNode(SemanticsMatcher("node #${node.id}") { it.id == node.id }, useUnmergedTree = unmerged)

/** Taps the last on-screen element showing [text]: the top sheet's, where a sheet below holds the same text. */
internal fun AppTest.tap(text: String) =
    byId(compose.onAllNodesWithText(text).fetchSemanticsNodes().last { onScreen(it) }).performClick()

/** Taps [text] itself, not the middle of the larger element that holds it. */
internal fun AppTest.tapText(text: String) =
    byId(compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().last { onScreen(it) }, unmerged = true).performClick()

private fun AppTest.clickables() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { onScreen(it) }

/** The tappable icon to the right of [text] in its line (a ✕ or a ⋮); [last]: of the last such text. */
internal fun AppTest.iconRightOf(text: String, last: Boolean = false): SemanticsNodeInteraction {
    val texts = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().filter { onScreen(it) }
    val b = (if (last) texts.last() else texts.first()).boundsInWindow
    // The nearest clickable to the right, vertically within the text's line; minBy throws when
    // there is none.
    return byId(clickables().filter { it.boundsInWindow.left >= b.right && it.boundsInWindow.center.y in b.top..b.bottom }
        .minBy { it.boundsInWindow.left })
}

/** The icons of the top sheet's title bar (44 dp), left to right. */
internal fun AppTest.titleBarIcons(): List<SemanticsNodeInteraction> {
    // 44 dp in pixels, e.g. 88 at density 2.
    val bar = 44 * context.resources.displayMetrics.density
    // Reversing before distinctBy keeps, for each position, the node latest in the tree, the top
    // sheet's; sorting then orders them left to right.
    return clickables().filter { it.boundsInWindow.center.y < bar }.reversed().distinctBy { it.boundsInWindow }
        .sortedBy { it.boundsInWindow.left }.map { byId(it) }
}

/** Taps the ✕ of the top sheet (sheets below have theirs at the same place). */
internal fun AppTest.closeTopSheet() = titleBarIcons().first().performClick()

/** Scrolls the home page down to its last rail, clear of the stickies, as a user swipes. */
internal fun AppTest.scrollHomeDown() = repeat(2) {
    // Two swipes from mid-screen to the top edge.
    compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeUp(startY = centerY, endY = 0f) }
}

/** Taps above a pop-up or over a tag list, where a user dismisses it. */
internal fun AppTest.tapOutside() =
    compose.onAllNodes(isRoot()).onFirst().performTouchInput { click(Offset(centerX, 60f * context.resources.displayMetrics.density)) }

/** The texts of the open sheets, which come after the bottom navigation in the tree. */
internal fun AppTest.sheetTexts(): List<String> = texts().let { it.subList(it.lastIndexOf("More") + 1, it.size) }

/** Whether the open video details mark [title] as playing in their list. */
internal fun AppTest.playing(title: String) =
    compose.onAllNodes(hasText("PLAYING") and hasText(title)).fetchSemanticsNodes().any { onScreen(it) }

/** The text the app last shared through the system's chooser. */
internal fun AppTest.sharedText(): String? {
    // Null when nothing was started; each started intent is handed out once.
    val chooser = shadowOf(context as android.app.Application).nextStartedActivity ?: return null
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    return send.getStringExtra(Intent.EXTRA_TEXT)
}

/** The address the app last opened (ACTION_VIEW). */
internal fun AppTest.openedUrl(): String? = shadowOf(context as android.app.Application).nextStartedActivity
    ?.also { assertEquals(Intent.ACTION_VIEW, it.action) }?.dataString

/**
 * Parses into Maps, Lists and Strings, with JSON numbers as Double.
 */
private val json = Moshi.Builder().build().adapter(Any::class.java)

private fun AppTest.request(method: String, path: String, token: String, body: Any? = null): Any? {
    val connection = URL(server.url + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("X-Device-User-Token", token)
    if (body != null) {
        // Output must be enabled before the body is written.
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toJson(body).toByteArray()) }
    }
    // Reading the input stream throws for an error status, so a refused request fails the test
    // here.
    return json.fromJson(connection.inputStream.use { it.readBytes().decodeToString() })
}

/** The user's video_user_data for a video (or a trailer) as the server holds it. */
@Suppress("UNCHECKED_CAST")
internal fun AppTest.serverUserData(videoId: String, token: String = "token-active"): Map<String, Any?> {
    val channels = request("GET", "/channels.json", token) as List<Map<String, Any?>>
    // A channel may have no trailer; listOfNotNull drops it.
    val videos = channels.flatMap { it["videos"] as List<Map<String, Any?>> + listOfNotNull(it["trailer_video"] as Map<String, Any?>?) }
    // first throws when no video or trailer has that id.
    return videos.first { it["id"] == videoId }["video_user_data"] as Map<String, Any?>
}

/** Changes the user's video_user_data on the server, as another device of the user would. */
internal fun AppTest.serverPut(videoId: String, fields: Map<String, Any?>, token: String = "token-active") {
    request("PUT", "/videos/edit_video_user_data/$videoId.json", token, fields)
}
