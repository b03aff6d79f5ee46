package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import kotlinx.coroutines.CoroutineScope

/**
 * Opens video details for videos[index]; the index is checked only when invoked, not when built.
 */
internal class IndexedVideoDetailsSheetOpener2(private val videos: List<Video>, private val index: Int, private val channel: Channel?, private val scope: CoroutineScope, private val state: BottomSheetScaffoldState, private val model: SheetViewModel): () -> Unit {
    override fun invoke() {
        // Out-of-range index throws here; with no channel the related videos list is empty.
        updateChildSheetType(scope, state, model, SheetTypes.VideoDetails(videos[index], channel, channel?.videos ?: emptyList(), true))
    }
}
