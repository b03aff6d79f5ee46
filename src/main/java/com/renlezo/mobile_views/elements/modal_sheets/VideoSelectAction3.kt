package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState
import com.renlezo.core.models.Video
import kotlin.jvm.internal.Ref

// Makes the given video the current one unless it already is.
internal fun videoSelectAction3(currentVideo: Ref.ObjectRef<MutableState<Video>>, video: Video): () -> Unit = {
    if (currentVideo.element.value.id != video.id) {
        // Setting the state recomposes readers, so an unchanged id skips the write entirely.
        currentVideo.element.value = video
    }
}
