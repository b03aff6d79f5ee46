/*
 * Supplies the content of a modal bottom sheet by rendering SheetView with the screen sizes,
 * modalSheetType, and the account, user and content data. Its close callback acts on the modal
 * state and its view model, while the two type callbacks reach different sheets. updateSheetType
 * changes the scaffold sheet through bottomSheetScaffoldState and sheetTypeViewModel, and
 * updateModalType changes the modal through modalSheetState and modalSheetTypeViewModel. Content
 * inside the modal can thus dismiss itself or switch either sheet. Unlike
 * BottomSheetScaffoldContent, this class is not a function type, so a caller must invoke Content
 * inside a ColumnScope.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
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

@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
internal class ModalBottomSheetContent constructor(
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
    @Composable
    fun ColumnScope.Content() {
        // The three actions are created anew on each recomposition, since none is remembered; each
        // holds only references to the state holders given to the constructor.
        val closeChildModalSheet = CloseChildModalSheetAction(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
            val updateChildSheetType = ModalUpdateChildSheetTypeAction(
                coroutineScope,
                bottomSheetScaffoldState,
                sheetTypeViewModel
            )
        val updateChildModalType = ModalUpdateChildModalTypeAction(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
        // Named arguments make the swapped order of sheetType and sheetHeight harmless.
        // modalSheetType, not the scaffold's type, is what SheetView receives as its sheet type.
        SheetView(
            lifecycleOwner = lifecycleOwner,
            windowSize = windowSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            sheetType = modalSheetType,
            sheetHeight = sheetHeight,
            closeSheet = closeChildModalSheet,
            updateSheetType = updateChildSheetType,
            updateModalType = updateChildModalType,
            account = account,
            user = user,
            contentViewModel = contentViewModel,
            subscriberContent = subscriberContent,
            stop = stop
        )
    }
}
