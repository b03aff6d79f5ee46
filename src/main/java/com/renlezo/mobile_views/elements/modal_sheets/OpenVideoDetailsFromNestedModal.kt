/*
 * Builds a no-argument callback that, when invoked, passes a VideoDetails type to
 * updateChildSheetType for the scaffold sheet. That type is made from the video, its channel, the
 * channel's videos and a false flag.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import kotlinx.coroutines.CoroutineScope

internal class OpenVideoDetailsFromNestedModal(
    private val video: Video,
    private val channel: Channel,
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel

) : () -> Unit {

    override fun invoke() {
        // Each call builds a new VideoDetails from the captured values, so a later change to the
        // channel's videos is reflected.
        updateChildSheetType(
            scope,
            bottomSheetScaffoldState,
            sheetTypeViewModel,
            SheetTypes.VideoDetails(
                video,
                channel,
                channel.videos,
                false
            )
        )
    }

}
