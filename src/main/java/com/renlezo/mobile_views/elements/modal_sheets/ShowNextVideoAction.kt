package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video

import kotlin.jvm.internal.Ref

private class ShowNextVideoAction(
    private val showVideoFinishedOverlay: Ref.ObjectRef<MutableState<Boolean>>,
    private val currentVideo: Ref.ObjectRef<MutableState<Video>>,
    private val moreVideos: List<Video>
) : () -> Unit {
    override fun invoke() {
        showVideoFinishedOverlay.element.value = false
        // If the current video is last, or not in the list, the index is out of range and this
        // throws; indexOf gives -1 when absent.
        currentVideo.element.value = moreVideos[moreVideos.indexOf(currentVideo.element.value) + 1]
    }
}
