/*
 * Shows a subscriber video through the shared VideoPlayer composable, backed by a remembered
 * VideoViewModel. Its uiState flow is collected into Compose state and passed down, and the player
 * reports back through handleEvent and setupPlayer. Unlike the background variant, the caller
 * supplies the content view model, the subscriber content and the overlay and full-screen flags,
 * so the caller owns those MutableStates and can observe them.
 */
package com.renlezo.mobile_views.elements.video_players.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.video_players.viewmodel.VideoViewModel

/**
 * lifecycleOwner defaults to the composition's LocalLifecycleOwner, so callers pass one only to
 * override it.
 */
@ExperimentalAnimationApi
@Composable
fun Video(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    video: Video,
    stop: MutableState<Boolean>,
    contentViewModel: ContentViewModel,
    subscriberContent: SubscriberContent,
    showVideoFinishedOverlay: MutableState<Boolean>,
    isFullScreen: MutableState<Boolean>
) {
    // Remembered, so the player's events (COMPLETE among them) reach the view model whose uiState
    // is collected here.
    val viewModel = remember { VideoViewModel() }
    // The positional arguments after the named ones compile only because every named argument sits
    // in its own parameter slot. Since stop, showVideoFinishedOverlay and isFullScreen share the
    // type MutableState<Boolean>, reordering VideoPlayer's parameters could swap them silently.
    VideoPlayer(
        Modifier.fillMaxSize(),
        lifecycleOwner,
        videoState = viewModel.uiState.collectAsState().value,
        handleEvent = viewModel::handleEvent,
        setupPlayer = viewModel::setupPlayer,
        video,
        stop,
        contentViewModel,
        subscriberContent,
        showVideoFinishedOverlay,
        isFullScreen
    )
}
