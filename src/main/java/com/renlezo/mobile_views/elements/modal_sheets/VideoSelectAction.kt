package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video

// Makes the given video the current one unless it already is.
internal fun videoSelectAction(currentVideo: MutableState<Video>, video: Video): () -> Unit = {
    if (currentVideo.value.id != video.id) {
        // Writing to the MutableState triggers recomposition of readers; the id check skips that
        // when the same video is selected again.
        currentVideo.value = video
    }
}
