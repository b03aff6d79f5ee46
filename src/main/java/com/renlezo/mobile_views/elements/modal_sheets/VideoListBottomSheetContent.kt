/*
 * Renders the video-list content inside the scaffold's bottom sheet by handing SheetView the
 * screen, sheet, account and content values plus three callbacks. The callbacks wrap the stored
 * coroutine scope, sheet states and both SheetViewModel instances, so SheetView can close this
 * sheet or switch either sheet's type without holding those objects itself.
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
 * Bottom sheet content for the list of videos.
 */
@OptIn(ExperimentalAnimationApi::class)
class VideoListBottomSheetContent(
    private val lifecycleOwner: LifecycleOwner,
    private val windowSize: WindowWidthSizeClass,
    private val screenWidth: Dp,
    private val screenHeight: Dp,
    private val sheetHeight: Dp,
    private val sheetType: SheetTypes,
    private val account: Account,
    private val user: User,
    private val contentViewModel: ContentViewModel,
    private val subscriberContent: SubscriberContent,
    private val stop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState,
) {

    /**
     * Draws the content of the list of videos bottom sheet
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {

        // Closing is bound to the scaffold state and sheetTypeViewModel, because this content sits
        // in the bottom sheet; VideoListModalContent binds the modal pair instead.
        val closeSheet = VideoListChildSheetClose(coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel)
        // Uses the same scaffold state and sheetTypeViewModel as closeSheet, so closing and type
        // changes act on one sheet.
        val onSheetTypeChange = VideoListChildSheetTypeUpdate(coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel)
        // Passed as updateModalType, it lets bottom-sheet content change what the separate modal
        // sheet shows.
        val onModalTypeChange = VideoListChildModalTypeUpdate(coroutineScope, modalSheetTypeViewModel, modalSheetState)

        // The unnamed nulls fill SheetView parameters by position: five after user and three after
        // contentViewModel. Kotlin accepts this only while each named argument before them is in
        // its own slot, so this order must follow SheetView's parameter order.
        SheetView(
            lifecycleOwner = lifecycleOwner,
            windowSize = windowSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            sheetHeight = sheetHeight,
            sheetType = sheetType,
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
