/*
 * Wraps playback in a black, top-start-aligned box. It reads the Android context from composition
 * and forwards it to Playback along with every caller-supplied parameter, unchanged. The
 * MutableState flags (stop, showVideoFinishedOverlay, isFullScreen) are passed as the same
 * objects, so any writes made inside Playback are seen by the caller.
 */
package com.renlezo.mobile_views.elements.video_players.ui

import androidx.activity.ComponentActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.jwplayer.pub.api.JWPlayer
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoEvent
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoState

/**
 * The owner parameter defaults to the lifecycle owner of the current composition, so callers pass
 * one only when playback should follow a different lifecycle.
 */
@ExperimentalAnimationApi
@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    videoState: VideoState,
    handleEvent: (VideoEvent, Video, ComponentActivity) -> Unit,
    setupPlayer: (JWPlayer, Video, ComponentActivity) -> Unit,
    video: Video,
    stop: MutableState<Boolean>,
    model: ContentViewModel?,
    content: SubscriberContent?,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isFullScreen: MutableState<Boolean>,
) {
    // LocalContext.current can only be read inside composition, so it is read here and handed to
    // Playback as a plain value.
    val context = LocalContext.current
    // The caller's modifier comes first and the background is chained after it, so the black fill
    // sits inside any padding the caller applies.
    Box(
        modifier = modifier.then(
            Modifier.background(Color.Black),
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Playback(
            owner = owner,
            videoState = videoState,
            handleEvent = handleEvent,
            setupPlayer = setupPlayer,
            context = context,
            video = video,
            stop = stop,
            model = model,
            content = content,
            showVideoFinishedOverlay = showVideoFinishedOverlay,
            isFullScreen = isFullScreen,
        )
    }
}
