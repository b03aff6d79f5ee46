package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video

import kotlin.jvm.internal.Ref

private class ShowFirstVideoAction(
    private val showVideoFinishedOverlay: Ref.ObjectRef<MutableState<Boolean>>,
    private val currentVideo: Ref.ObjectRef<MutableState<Video>>,
    private val moreVideos: List<Video>
) : () -> Unit {
    override fun invoke() {
        showVideoFinishedOverlay.element.value = false
        // Throws when the list is empty; the overlay is hidden before the video is switched.
        currentVideo.element.value = moreVideos[0]
    }
}
