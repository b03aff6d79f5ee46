package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video

// Makes the given video the current one unless it already is.
internal fun videoSelectAction3(currentVideo: MutableState<Video>, video: Video): () -> Unit = {
    if (currentVideo.value.id != video.id) {
        // Setting the state recomposes readers, so an unchanged id skips the write entirely.
        currentVideo.value = video
    }
}
