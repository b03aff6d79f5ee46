package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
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
 * Holds everything the scaffold's sheet body needs and renders it through SheetView; the scaffold
 * and the modal each come with their own view model.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class BottomSheetScaffoldContent constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val windowSize: String,
    private val screenWidth: Float,
    private val screenHeight: Float,
    private val sheetHeight: Float,
    private val sheetType: SheetTypes,
    private val account: Account,
    private val user: User,
    private val contentViewModel: ContentViewModel,
    private val subscriberContent: SubscriberContent,
    private val stop: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) {
    /**
     * Runs in a ColumnScope, so it can only be called from a column's content, such as a
     * scaffold's sheet content.
     */
    @Composable
    fun ColumnScope.Content() {
        // Closing and type changes here act on the scaffold sheet, while modal type changes go to
        // the modal state, so a scaffold sheet can open a modal.
        val closeChildSheet = CloseChildSheetAction(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
        val updateChildSheetType = UpdateChildSheetTypeAction(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
        // Uses the modal's view model, not sheetTypeViewModel; swapping them would change the type
        // of the wrong sheet.
        val updateChildModalType = UpdateChildModalTypeAction(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
        SheetView(
            lifecycleOwner = lifecycleOwner,
            windowSize = windowSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            sheetHeight = sheetHeight,
            sheetType = sheetType,
            closeChildSheet = closeChildSheet,
            updateChildSheetType = updateChildSheetType,
            updateChildModalType = updateChildModalType,
            account = account,
            user = user,
            contentViewModel = contentViewModel,
            subscriberContent = subscriberContent,
            stop = stop
        )
    }
}
