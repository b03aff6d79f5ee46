/*
 * Supplies the composable body of a bottom-sheet scaffold's sheet by rendering SheetView with the
 * screen measurements, the sheet type, and the account, user and content data. Before rendering,
 * it turns the shared coroutine scope and two state pairs into callbacks. The scaffold state goes
 * with sheetTypeViewModel, and the modal state goes with modalSheetTypeViewModel. With these
 * callbacks, content inside the sheet can close the scaffold sheet, switch its type, or switch the
 * modal's type without holding those state objects itself.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the composable function type lets an instance be passed directly wherever
 * composable content taking a ColumnScope is expected. stop is handed through as the same
 * MutableState, so writes made inside SheetView are seen by whoever created it.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
internal class BottomSheetScaffoldContent constructor(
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
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : @Composable (ColumnScope) -> Unit {
    /**
     * Receiver-style entry that passes SheetView's parameters by name, so their order here does
     * not matter. Any parameter it leaves out must have a default in SheetView for this call to
     * compile.
     */
    @Composable
    fun ColumnScope.Content() {
        // The close and sheet-type callbacks share bottomSheetScaffoldState and
        // sheetTypeViewModel, while the modal callback pairs modalSheetState with
        // modalSheetTypeViewModel. Swapping these pairs would drive one sheet with the other's
        // type model. All three are rebuilt on each recomposition, since none is remembered.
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
            closeSheet = closeChildSheet,
            updateSheetType = updateChildSheetType,
            updateModalType = updateChildModalType,
            account = account,
            user = user,
            contentViewModel = contentViewModel,
            subscriberContent = subscriberContent,
            stop = stop
        )
    }

    /**
     * Runs when the instance is used as a function value. It does not go through Content; it
     * builds its callbacks from CloseChildSheet, UpdateChildSheetType and UpdateChildModalType and
     * passes every SheetView argument by position.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        val closeChildSheet: () -> Unit = CloseChildSheet(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
        val updateChildSheetType: (SheetTypes) -> Unit = UpdateChildSheetType(
            coroutineScope,
            bottomSheetScaffoldState,
            sheetTypeViewModel
        )
        val updateChildModalType: (SheetTypes) -> Unit = UpdateChildModalType(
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
            sheetType,
            closeChildSheet,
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
