package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video
import kotlin.jvm.internal.Ref

// Makes the given video the current one unless it already is.
internal fun videoSelectAction2(currentVideo: Ref.ObjectRef<MutableState<Video>>, video: Video): () -> Unit = {
    if (currentVideo.element.value.id != video.id) {
        // Assigning the state recomposes its readers; the id guard avoids doing so for a
        // reselected video.
        currentVideo.element.value = video
    }
}
