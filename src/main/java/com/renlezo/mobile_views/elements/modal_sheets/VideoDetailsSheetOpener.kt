/*
 * Callback holding one video directly, unlike the indexed opener, and handing a VideoDetails type
 * to updateChildSheetType when invoked.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import kotlinx.coroutines.CoroutineScope

internal class VideoDetailsSheetOpener(private val video: Video, private val channel: Channel?, private val scope: CoroutineScope, private val state: BottomSheetScaffoldState, private val model: SheetViewModel): () -> Unit {
    override fun invoke() {
        // A null channel passes an empty video list instead of null.
        updateChildSheetType(scope, state, model, SheetTypes.VideoDetails(video, channel, channel?.videos ?: emptyList(), true))
    }
}
