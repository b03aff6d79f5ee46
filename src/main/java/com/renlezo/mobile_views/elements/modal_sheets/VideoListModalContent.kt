/*
 * Renders the video-list content inside the modal sheet, mirroring VideoListBottomSheetContent but
 * with closing bound to the modal sheet. It builds three callbacks from the stored coroutine
 * scope, both sheet states and both SheetViewModel instances. It then passes them to SheetView, so
 * the modal content can close itself, switch its own type or switch the scaffold sheet's type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Modal sheet content for the list of videos.
 */
@OptIn(ExperimentalAnimationApi::class)
class VideoListModalContent(
    private val lifecycleOwner: LifecycleOwner,
    private val windowSize: WindowWidthSizeClass,
    private val screenWidth: Dp,
    private val screenHeight: Dp,
    private val sheetHeight: Dp,
    private val modalSheetType: SheetTypes,
    private val account: Account,
    private val user: User,
    private val contentViewModel: ContentViewModel,
    private val subscriberContent: SubscriberContent,
    private val stop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel
) {

    /**
     * Draws the content of the modal sheet
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Closing targets the modal state and modalSheetTypeViewModel, because this content is
        // shown in the modal sheet rather than the scaffold.
        val closeSheet = VideoListModalChildClose(coroutineScope, modalSheetState, modalSheetTypeViewModel)
        // Lets the modal content change what the scaffold's bottom sheet shows, using that sheet's
        // state and sheetTypeViewModel.
        val onSheetTypeChange = VideoListModalChildSheetTypeUpdate(coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel)
        // Bound to the same modal state and view model as closeSheet, so both act on this modal
        // sheet.
        val onModalTypeChange = VideoListModalChildModalTypeUpdate(coroutineScope, modalSheetTypeViewModel, modalSheetState)

        // modalSheetType goes in as sheetType, so SheetView draws the modal's current type. The
        // unnamed nulls fill parameters by position, so this argument order must follow
        // SheetView's parameter order.
        SheetView(
            lifecycleOwner = lifecycleOwner,
            windowSize = windowSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            sheetHeight = sheetHeight,
            sheetType = modalSheetType,
            closeSheet = closeSheet,
            updateSheetType = onSheetTypeChange,
            updateModalType = onModalTypeChange,
            account = account,
            user = user,
            null,
            null,
            null,
            null,
            null,
            contentViewModel = contentViewModel,
            null,
            null,
            null,
            subscriberContent = subscriberContent,
            stop = stop,
        )
    }
}
