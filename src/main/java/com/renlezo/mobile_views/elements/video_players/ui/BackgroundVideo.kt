/*
 * Plays a video as a full-size background by wiring a remembered BackgroundVideoViewModel into the
 * shared VideoPlayer composable. The view model's uiState flow is collected as Compose state and
 * passed down. The player calls back into the view model through handleEvent and setupPlayer.
 */
package com.renlezo.mobile_views.elements.video_players.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.elements.video_players.viewmodel.BackgroundVideoViewModel

@ExperimentalAnimationApi
@Composable
fun BackgroundVideo(
    video: Video,
    stop: MutableState<Boolean>
) {
    // The composition's lifecycle owner is read here and handed to VideoPlayer unchanged.
    val owner = LocalLifecycleOwner.current
    // Remembered, so recompositions keep the same view model and its uiState collection.
    val viewModel = remember { BackgroundVideoViewModel() }
    // With model and content set to null, and the overlay and full-screen flags kept as local
    // remembered state, callers can neither set nor read those flags. Only stop is shared with the
    // caller.
    VideoPlayer(
        Modifier.fillMaxSize(),
        owner,
        videoState = viewModel.uiState.collectAsState().value,
        handleEvent = viewModel::handleEvent,
        setupPlayer = viewModel::setupPlayer,
        video = video,
        stop = stop,
        model = null,
        content = null,
        showVideoFinishedOverlay = remember {mutableStateOf(false)},
        isFullScreen = remember { mutableStateOf(false) }
    )
}
