/*
 * Shows a JW Player view in Compose for one video and keeps it in step with shared state. The stop
 * flag chooses stop or play, the finished overlay is raised once per loaded video, a changed video
 * is loaded again, and the player's fullscreen value is copied out. For videos with user data,
 * progress is saved every 30 seconds and when the view is disposed, and a partly watched video
 * moves to the front of the continue list.
 */
package com.renlezo.mobile_views.elements.video_players.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.view.JWPlayerView
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoEvent
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun Playback(
    modifier: Modifier = Modifier,
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    videoState: VideoState,
    handleEvent: (VideoEvent, Video, ComponentActivity) -> Unit,
    setupPlayer: (JWPlayer, Video, ComponentActivity) -> Unit,
    context: Context,
    video: Video,
    stop: MutableState<Boolean>,
    model: ContentViewModel?,
    content: SubscriberContent?,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isFullScreen: MutableState<Boolean>
) {
    // Set from the view in the update block, then read by the tick loop and by onDispose.
    var player: JWPlayer? = null
    // Seconds since the last save; remembered, so a recomposition does not reset the count.
    var ticks = remember { mutableStateOf(0) }
    // Stops the finished overlay from being raised again for the same video; cleared when a new
    // video is set up.
    var shownOnce = remember { mutableStateOf(false) }


    // Progress is saved only for videos with user data, because both helpers read it with !!.
    if (video.videoUserData != null) {
        // Saves the watch progress every 30 seconds while the video is shown
        LaunchedEffect(Unit) {
            while (true) {
                delay(1.seconds)
                ticks.value += 1
                if (ticks.value == 30) {
                    ticks.value = 0
                    saveVideoUserData(video, model, player!!)
                    editContinueVideos(video, content)
                }
            }
        }
    }
    // Throws if the context does not wrap a ComponentActivity.
    var activity = context.findActivity()

    AndroidView(
        factory = {
            JWPlayerView(context).apply {
                // The factory only builds the view and reports, through handleEvent, when the
                // player is ready; the update block takes the player from the view.
                getPlayerAsync(context, owner) { jwPlayer ->
                    handleEvent(
                        VideoEvent.PlayerAsyncInitialized(jwPlayer), video, activity
                    )
                }
            }
        }, update = {
            if (player == null) {
                player = it.getPlayer(owner)
            }
            if (stop.value) {
                // The stop flag wins; otherwise play is called only when the player is neither
                // paused nor complete, so a paused or finished video is not restarted on each
                // recompose.
                player!!.stop()
            } else if (!stop.value && player!!.getState() != PlayerState.PAUSED && player!!.getState() != PlayerState.COMPLETE) {
                player!!.play()
            }
            // videoState follows the player's events; reading it here makes a new videoState (the
            // player's COMPLETE among them) recompose Playback, so this update runs again.
            if (player!!.state == PlayerState.COMPLETE && videoState.playerState == PlayerState.COMPLETE && !shownOnce.value) {
                shownOnce.value = true
                showVideoFinishedOverlay.value = true
            }
            if (video.hlsUrl != player!!.config.playlist?.first()?.file.orEmpty()) {
                showVideoFinishedOverlay.value = false
                shownOnce.value = false
                setupPlayer(
                    player!!,
                    video,
                    activity
                )
                handleEvent(VideoEvent.PlayerAsyncInitialized(player!!), video, activity)
            }
            if (isFullScreen.value != player!!.fullscreen) {
                isFullScreen.value = player!!.fullscreen
            }

        },
        modifier = Modifier.fillMaxSize()
    )
    // Keyed on Unit, so onDispose runs only when Playback leaves the composition; it saves the
    // last progress and stops the player.
    DisposableEffect(Unit) {
        onDispose {
            if (player != null) {
                if (video.videoUserData != null) {
                    saveVideoUserData(video, model, player!!)
                    editContinueVideos(video, content)
                }
                player!!.stop()
            }
        }
    }
}

/**
 * Progress is position over duration: 45 s of 180 s gives 0.25. A zero duration keeps the old
 * progress, and NaN becomes 0. Nothing happens without a view model.
 */
private fun saveVideoUserData(video: Video, contentViewModel: ContentViewModel?, player: JWPlayer) {
    if (contentViewModel != null) {
        if (player.duration != 0.0) {
            video.videoUserData!!.progress = (player.position / player.duration)

        }
        video.videoUserData!!.played = true
        video.videoUserData!!.viewed = true

        if (video.videoUserData!!.progress.isNaN()) {
            video.videoUserData!!.progress = 0.0

        }
        contentViewModel.editVideoUserData(
            video.id,
            video.videoUserData!!
        )
    }
}

/**
 * Only progress strictly between 0 and 0.95 moves the video to index 0. Any existing entry is
 * removed first, so it is not listed twice; 0.97 or 0 leaves the list as it is.
 */
private fun editContinueVideos(video: Video, subscriberContent: SubscriberContent?) {
    if (subscriberContent != null) {
        if (video.videoUserData!!.progress < 0.95 && video.videoUserData!!.progress > 0.0) {
            if (subscriberContent.continueVideos.contains(video)) {
                subscriberContent.continueVideos.remove(video)
            }
            subscriberContent.continueVideos.add(0, video)
        }
    }
}

/**
 * Follows baseContext through ContextWrapper layers until it reaches a ComponentActivity; tailrec
 * turns the recursion into a loop.
 */
tailrec fun Context.findActivity(): ComponentActivity = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> throw IllegalStateException("Picture in picture should be called in the context of an Activity")
}
