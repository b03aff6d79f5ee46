package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video

// Makes the given video the current one unless it already is.
internal fun videoSelectAction2(currentVideo: MutableState<Video>, video: Video): () -> Unit = {
    if (currentVideo.value.id != video.id) {
        // Assigning the state recomposes its readers; the id guard avoids doing so for a
        // reselected video.
        currentVideo.value = video
    }
}
