/*
 * Captures what is needed to open video details as a no-argument callback, so nothing is looked up
 * until it is invoked.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import kotlinx.coroutines.CoroutineScope

internal class IndexedVideoDetailsSheetOpener(private val videos: List<Video>, private val index: Int, private val channel: Channel?, private val scope: CoroutineScope, private val state: BottomSheetScaffoldState, private val model: SheetViewModel): () -> Unit {
    override fun invoke() {
        // videos[index] is read at call time, so an index outside the list throws; a null channel
        // passes an empty video list.
        updateChildSheetType(scope, state, model, SheetTypes.VideoDetails(videos[index], channel, channel?.videos ?: emptyList(), true))
    }
}
