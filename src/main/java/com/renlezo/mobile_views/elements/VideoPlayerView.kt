/*
 * Shows a full-size video player: it sets the JW Player license key on each composition, then
 * hosts the player composable in a Surface and passes it the caller's stop, fullscreen and
 * finished-overlay states, so both sides read and write the same state.
 */
package com.renlezo.mobile_views.elements

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.jwplayer.pub.api.license.LicenseUtil
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun VideoPlayerView(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    video: Video,
    stop: MutableState<Boolean>,
    contentViewModel: ContentViewModel,
    subscriberContent: SubscriberContent,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isFullScreen: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // The key is set before the player is composed below, and again on every recomposition,
    // because this call sits directly in the composable body.
    LicenseUtil()
        .setLicenseKey(context, "YOUR_JWPLAYER_LICENSE_KEY") // Initialize jw player
    // The player composable is called by its full name because the imported Video model class has
    // the same simple name.
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = {
            com.renlezo.mobile_views.elements.video_players.ui.Video(
                video = video,
                isFullScreen = isFullScreen,
                stop = stop,
                contentViewModel = contentViewModel,
                subscriberContent = subscriberContent,
                showVideoFinishedOverlay = showVideoFinishedOverlay
            )
        }
    )
}
