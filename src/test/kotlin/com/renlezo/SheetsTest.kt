package com.renlezo

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.view.JWPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The sheets: channel details and pop-up, video details and pop-up, the video list. */
// Native graphics measure text as a device does, which the "more" link of a long description needs.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SheetsTest : AppTest() {
    /**
     * Tabs are selectable, which keeps a tab apart from other text with the same label.
     */
    private fun tab(label: String) = compose.onNode(isSelectable() and hasText(label)).performClick()

    /** Signed in, plays the home page's featured video. */
    private fun playTheFeaturedVideo() {
        launch("token-active")
        waitForText("Welcome Back")
        compose.onNodeWithText("PLAY").performClick()
        // Waits until the featured video's details are playing before any checks.
        compose.waitUntil(15_000) { playing("The Suspension Story") }
    }

    @Test
    fun channelDetailsFilterByTagAndPlayAVideoFromThem() {
        launch("token-active")
        waitForText("Welcome Back")
        tab("Channels")
        waitForText("4 Series")
        tap("Great Bridges")
        waitForShown("Tag: All")
        for (text in listOf("4 Videos • 2 New", "How the world's boldest crossings were designed, built and kept standing.",
                "WATCH TRAILER", "1 Resource")) {
            assertTrue(text, shown(text))
        }

        // The tag filter keeps the channel's videos tagged "engineering"
        tap("Tag: All")
        tap("engineering")
        // Closes the tag menu so the filtered list is shown.
        tapOutside()
        waitForShown("Tag: engineering")
        // A video without the tag must be gone, and one with it must remain.
        assertFalse(shown("Arches That Last"))
        assertTrue(shown("Building in the River"))

        // A video from the list: the player stand-in refuses the licence
        tap("Building in the River")
        compose.waitUntil(15_000) { playing("Building in the River") }
        assertTrue(shown("4 Videos"))
        // single() fails unless exactly one error text is visible in the player.
        assertTrue(playerTexts().single().startsWith("Invalid license key"))

        // Closing the video saves the user's watch data on the server
        assertEquals(false, serverUserData("v103")["played"])
        closeTopSheet()
        compose.waitUntil(15_000) { serverUserData("v103")["played"] == true }
        assertEquals(true, serverUserData("v103")["viewed"])
        // Progress stays 0.0 because playback never started.
        assertEquals(0.0, serverUserData("v103")["progress"])
    }

    @Test
    fun aFavoriteIsStoredOnTheServerAndAVideoIsShared() {
        playTheFeaturedVideo()
        // Destructuring needs at least three icons. The second is favourite and the third is
        // share.
        val (_, favorite, share) = titleBarIcons()

        assertEquals(false, serverUserData("v101")["favorite"])
        favorite.performClick()
        compose.waitUntil(15_000) { serverUserData("v101")["favorite"] == true }

        share.performClick()
        assertEquals("landmark.watch.example/(video:v101)", sharedText())

        closeTopSheet()
        tab("My Stuff")
        waitForText("My Favorites")
        assertTrue(texts().dropWhile { it != "My Favorites" }.contains("The Suspension Story"))
    }

    @Test
    fun theMoreTextAndResourcesSheetsShowTheServersData() {
        playTheFeaturedVideo()

        // The description is cut to two lines; "more" shows all of it under the title and duration
        tap("more")
        // Once expanded, the last three texts are the title, the duration and the whole
        // description.
        compose.waitUntil(15_000) { texts().takeLast(3) == listOf("The Suspension Story", "25:20", SUSPENSION_STORY) }
        tapOutside()

        // The resources sheet lists the video's files; a file opens in the document viewer, its signed link whole
        tap("1 Resource")
        waitForShown("Suspension Bridge Notes")
        tap("Suspension Bridge Notes")
        // getQueryParameter decodes the parameter, so it is compared with the plain link, query
        // included.
        assertEquals(cdn("landmark/files/suspension-bridge-notes.pdf?expires=1893456000&signature=5e1f"),
            Uri.parse(openedUrl()).getQueryParameter("url"))
    }

    @Test
    fun theNextVideoOverlayCountsDownToTheNextVideo() {
        // The featured video, in a channel (Great Bridges) that plays on by itself
        playTheFeaturedVideo()

        completePlayback()
        waitForShown("Up next in")
        // The next video's title is the second text after "Up next in".
        assertEquals("Arches That Last", texts().let { it[it.indexOf("Up next in") + 2] })
        assertTrue(shown("Play Now"))

        // When the countdown runs out, the next video plays
        compose.waitUntil(30_000) { playing("Arches That Last") }
        assertFalse(shown("Up next in"))
        // The player's playlist now holds the next video's stream.
        assertEquals(cdn("hls/v102/master.m3u8"), player().config.playlist!!.first().file)

        // A channel without it (Cities at Night) shows no overlay; its video opens from the sticky
        closeTopSheet()
        // Requiring the title, the channel and a click action singles out the sticky entry.
        compose.onNode(hasText("Harbour Lights") and hasText("Cities at Night") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { playing("Harbour Lights") }
        completePlayback()
        // Lets any overlay appear before checking that none did.
        compose.waitForIdle()
        assertFalse(shown("Up next in"))
    }

    @Test
    fun theChannelPopUpSharesShowsResourcesPlaysTheTrailerAndGoesToDetails() {
        launch("token-active")
        waitForText("Welcome Back")
        tab("Channels")
        waitForText("4 Series")
        iconRightOf("Great Bridges").performClick()
        waitForShown("Play Trailer")

        tap("Share")
        assertEquals("landmark.watch.example/channels(channel:c1)", sharedText())

        tap("View Resources")
        waitForShown("Bridge Glossary")
        tap("Bridge Glossary")
        // The viewer address carries the file link encoded with Uri.encode.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(cdn("landmark/files/bridge-glossary.pdf"))}",
            openedUrl())
        tapOutside()

        // The trailer plays on its own; closing it saves its watch data without a crash
        iconRightOf("Great Bridges").performClick()
        waitForShown("Play Trailer")
        tap("Play Trailer")
        compose.waitUntil(15_000) { playing("Great Bridges: Trailer") }
        closeTopSheet()
        compose.waitUntil(15_000) { serverUserData("t1")["played"] == true }

        iconRightOf("Great Bridges").performClick()
        waitForShown("Go to Series details")
        tapText("Go to Series details")
        waitForShown("Tag: All")
        assertTrue(shown("4 Videos • 2 New"))
    }

    @Test
    fun theVideoPopUpFavoritesSharesShowsResourcesAndGoesToTheChannel() {
        launch("token-active")
        waitForText("Latest from Landmark")
        // The featured playlist's last video (the rails' ends lie under the stickies)
        scrollHomeDown()
        // The title appears more than once. onFirst picks one, and the scroll brings it into view.
        compose.onAllNodesWithText("Bridges of Tomorrow").onFirst().performScrollTo()
        iconRightOf("Bridges of Tomorrow").performClick()
        waitForShown("Add to favorites")
        assertTrue(shown("Go to Series details"))

        tap("Add to favorites")
        waitForShown("Added to favorites")
        compose.waitUntil(15_000) { serverUserData("v104")["favorite"] == true }

        tap("Share")
        assertEquals("landmark.watch.example/channels(video:v104/c1)", sharedText())

        // A link resource opens its address
        tap("View Resources")
        waitForShown("Further Reading")
        tap("Further Reading")
        assertEquals("https://reading.example/bridges", openedUrl())
        tapOutside()

        iconRightOf("Bridges of Tomorrow").performClick()
        waitForShown("Go to Series details")
        tapText("Go to Series details")
        waitForShown("Tag: All")
        assertTrue(shown("4 Videos • 2 New"))
    }

    @Test
    fun theVideoListSheetOpensAVideoAndItsPopUp() {
        launch("token-active")
        waitForText("Welcome Back")
        tab("My Stuff")
        waitForText("My Favorites")
        compose.onNodeWithText("Continue Watching").performClick()
        compose.waitUntil(15_000) { sheetTexts().isNotEmpty() }
        assertEquals(listOf("Continue Watching", "Harbour Lights", "26:50", "Arches That Last", "21:55"), sheetTexts())

        // A video's ⋮ opens its pop-up, with its channel
        iconRightOf("Arches That Last", last = true).performClick()
        waitForShown("Added to favorites")
        assertTrue(shown("Go to Series details"))
        tapOutside()

        tap("Harbour Lights")
        compose.waitUntil(15_000) { playing("Harbour Lights") }
        assertTrue(shown("Cities at Night"))
        assertTrue(shown("3 Videos"))
    }

    /** Where the stand-in serves a file of the content's host. */
    private fun cdn(path: String) = "${server.url}/cdn/$path"

    /** The stand-in player of the open video details. */
    private fun player(): JWPlayer = views().filterIsInstance<JWPlayerView>().last { it.isShown }.player

    /** What the player's view shows (its error screen). */
    private fun playerTexts(): List<String> = views().filterIsInstance<TextView>()
        .filter { it.parent is JWPlayerView && it.visibility == View.VISIBLE }.map { it.text.toString() }

    /**
     * Ends playback as a player does at the end of a video: its state becomes COMPLETE and it
     * dispatches COMPLETE to its listeners. The stand-in player refuses setup, so it never gets
     * there by itself, and it has no public way to; its state and dispatch are reached by reflection.
     */
    private fun completePlayback() {
        val player = player()
        // The reflection runs on the main thread through onActivity, as the player's own dispatch
        // would.
        scenario!!.onActivity {
            // Relies on the private field name "state" and the method name "dispatch". If either
            // is renamed in the player, this fails.
            JWPlayer::class.java.getDeclaredField("state").apply { isAccessible = true }.set(player, PlayerState.COMPLETE)
            JWPlayer::class.java.getDeclaredMethod("dispatch", EventType::class.java, Any::class.java)
                .apply { isAccessible = true }
                .invoke(player, EventType.COMPLETE, CompleteEvent(player))
        }
    }

    private companion object {
        const val SUSPENSION_STORY = "Cables, towers and wind: the suspension bridge from rope walks to steel. " +
            "Engineers and historians follow the great spans from the first chain bridges to the record decks of today, " +
            "and show why the wind, more than the weight, decides how they are built."
    }
}
