package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video


internal class ShowNextVideoAction(
    private val showVideoFinishedOverlay: MutableState<Boolean>,
    private val currentVideo: MutableState<Video>,
    private val moreVideos: List<Video>
) : () -> Unit {
    override fun invoke() {
        showVideoFinishedOverlay.value = false
        // If the current video is last, the index is out of range and this throws; a video not in
        // the list gives indexOf -1, so the first video follows.
        currentVideo.value = moreVideos[moreVideos.indexOf(currentVideo.value) + 1]
    }
}
