/*
 * Packs a video and its channel into a no-argument callback. When run, it asks
 * updateChildSheetType to switch the scaffold's bottom sheet to a VideoDetails entry. The
 * channel's full video list goes along, and the last flag is fixed at false.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.BottomSheetScaffoldState
import com.renlezo.core.models.Channel
import com.renlezo.core.models.Video
import kotlinx.coroutines.CoroutineScope

internal class OpenVideoDetailsFromModalSheet(
    private val video: Video,
    private val channel: Channel,
    private val scope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel

) : () -> Unit {

    override fun invoke() {
        // This callback targets the BottomSheetScaffoldState, not a modal sheet state.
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
