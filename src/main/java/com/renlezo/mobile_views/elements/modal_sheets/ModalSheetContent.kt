/*
 * Supplies the body of a modal bottom sheet as a composable column lambda. On each composition it
 * builds three callbacks and passes them to SheetView together with account, user and content
 * data. The close and modal-type callbacks act on the modal sheet state and its view model. The
 * sheet-type callback acts on the scaffold's bottom sheet state and a separate view model. A child
 * view can therefore close the modal, change the modal's type, or switch the scaffold's sheet
 * type.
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

@OptIn(ExperimentalAnimationApi::class)
internal class ModalSheetContent(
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
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // New wrapper objects are built on every recomposition, since nothing here remembers them.
        val closeChildModalSheet: () -> Unit = CloseChildModalSheet(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
        // Uses the scaffold state and sheetTypeViewModel, not the modal pair, so the type change
        // lands on the scaffold's sheet.
        val updateChildSheetType: (SheetTypes) -> Unit = ModalUpdateChildSheetType(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
        // Uses the modal state and modalSheetTypeViewModel, the same pair as the close callback
        // above.
        val updateChildModalType: (SheetTypes) -> Unit = ModalUpdateChildModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
        // Argument order must match SheetView exactly; the nulls fill its unused optional slots.
        SheetView(
            lifecycleOwner,
            windowSize,
            screenWidth,
            screenHeight,
            sheetHeight,
            modalSheetType,
            closeChildModalSheet,
            updateChildSheetType,
            updateChildModalType,
            account,
            user,
            null,
            null,
            null,
            null,
            null,
            contentViewModel,
            null,
            null,
            null,
            subscriberContent,
            stop
        )
    }

}
