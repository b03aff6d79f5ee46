/*
 * Hides the finished overlay and jumps back to the first entry of moreVideos; the list must not be
 * empty, or reading index 0 throws.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video


internal class ShowFirstVideoAction(
    private val showVideoFinishedOverlay: MutableState<Boolean>,
    private val currentVideo: MutableState<Video>,
    private val moreVideos: List<Video>
) : () -> Unit {
    override fun invoke() {
        showVideoFinishedOverlay.value = false
        currentVideo.value = moreVideos[0]
    }
}
