/*
 * Opens a ResourcesModal in the modal sheet through updateModalType, using the stored scope, sheet
 * state and view model.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video


import kotlinx.coroutines.CoroutineScope

internal class ShowResourcesAction(
    private val currentVideo: MutableState<Video>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : () -> Unit {
    override fun invoke() {
        // Resources are read from currentVideo when tapped, so they belong to the video that is
        // current at that moment.
        updateModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel,
            SheetTypes.ResourcesModal(currentVideo.value.resources)
        )
    }
}
