/*
 * Exercises library code the app relies on without going through the app's own flows: the player
 * views that the marketing and video-details screens create, the Cast options provider named in
 * the manifest, and a bare player controller taken through host lifecycle calls. Player views are
 * found among the activity window's views, and their error text is read from their first visible
 * TextView child.
 */
package com.renlezo

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.cast.framework.OptionsProvider
import com.jwplayer.lifecycle.LifecycleEventDispatcher
import com.jwplayer.playback.PlaybackController
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.view.JWPlayerView
import com.longtailvideo.jwplayer.core.JWPlayerController
import com.longtailvideo.jwplayer.core.PlayerStateHandler
import com.longtailvideo.jwplayer.core.events.WebResultHandler
import com.longtailvideo.jwplayer.core.events.dispatchers.CastingEventDispatcher
import com.longtailvideo.jwplayer.core.events.dispatchers.GeneralEventDispatcher
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OutsideSdkTest : AppTest() {
    private fun playerViews() = views().filterIsInstance<JWPlayerView>()

    /**
     * Gives null when no TextView child is visible, so a player without an error screen fails the
     * comparison below.
     */
    private fun shownError(view: JWPlayerView) =
        (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>()
            .firstOrNull { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun thePlayersRefuseThePlaceholderLicenceAndShowIt() {
        launch()
        waitForText("WATCH TRAILER")
        // The background video's player must appear first, so that the count of two below means
        // the trailer's player was added.
        compose.waitUntil(10_000) { playerViews().isNotEmpty() }
        // The marketing page's background video, then the trailer's player in the video details.
        compose.onNodeWithText("WATCH TRAILER").performClick()
        compose.waitUntil(10_000) { playerViews().size == 2 }
        for (view in playerViews()) {
            // The error text joins the message and the code with a newline; IDLE shows that the
            // player never started.
            assertEquals("Invalid license key\nError code 100012", shownError(view))
            assertEquals(PlayerState.IDLE, view.player.state)
        }
    }

    @Test
    fun castReadsItsOptionsProviderFromTheManifest() {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // Loads the class named in the meta-data and builds it with its no-argument constructor,
        // as the Cast framework does; a missing entry or constructor fails here.
        val provider = Class.forName(metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"))
            .getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(context)
        assertEquals("CC1AD845", options.receiverApplicationId)
        // The launch language must be the US tag, en-US.
        assertEquals(Locale.US.toLanguageTag(), options.launchOptions.language)
        // Null means no extra session providers are offered.
        assertNull(provider.getAdditionalSessionProviders(context))
    }

    @Test
    fun thePlayerControllerFollowsTheHostWithNeitherPipNorWebView() {
        // Only the lifecycle and event dispatchers, the config, the state and web-result handlers
        // and the playback controller are given; every other dependency is null.
        val controller = JWPlayerController(context, LifecycleEventDispatcher(), null, null, null, PlayerConfig.Builder().build(),
            null, null, null, null, null, GeneralEventDispatcher(), CastingEventDispatcher(), null, null, PlayerStateHandler(),
            null, null, null, null, null, null, null, null, null, null, null, null, null, WebResultHandler(), null, null, null,
            null, null, PlaybackController(), null)
        // The host goes to the background and comes back before a PiP handler or a web view is given.
        controller.onPause()
        controller.onStop()
        controller.onResume()
        // The test has no assertion; it passes only if this lifecycle sequence runs without
        // throwing while those dependencies are null.
        controller.onDestroy()
    }
}
