package com.renlezo.mobile_views.elements.video_players.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.elements.video_players.viewmodel.VideoViewModel

/**
 * Thin wrapper that feeds a VideoViewModel's state and callbacks into VideoPlayer, with the
 * caller's flags passed through unchanged.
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
    // Not wrapped in remember, so a new view model is created on every recomposition and earlier
    // uiState is not kept.
    val viewModel = VideoViewModel()
    // Later arguments are positional and must stay in VideoPlayer's parameter order.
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
