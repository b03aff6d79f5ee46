package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video
import kotlin.jvm.internal.Ref

// Makes the given video the current one unless it already is.
internal fun videoSelectAction(currentVideo: Ref.ObjectRef<MutableState<Video>>, video: Video): () -> Unit = {
    if (currentVideo.element.value.id != video.id) {
        // Writing to the MutableState triggers recomposition of readers; the id check skips that
        // when the same video is selected again.
        currentVideo.element.value = video
    }
}
