package com.renlezo.mobile_views.elements.modal_sheets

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
 * Composable content for the bottom sheet scaffold; it builds the sheet callbacks and hands them,
 * with the captured data, to SheetView_U6_vdno.
 */
internal class BottomSheetScaffoldContent(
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
    // Change flags of the enclosing composable
    private val dirty: Int,
    private val dirty1: Int,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState,
    private val modalSheetTypeViewModel: SheetViewModel
) : @Composable (ColumnScope) -> Unit {
    /**
     * The callbacks are built anew on every recomposition, since nothing here remembers them.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Closing from this content acts on the bottom sheet scaffold, not on the modal sheet.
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
        // Opening a modal type from here uses the modal state and its own view model, so a modal
        // can be layered over this sheet.
        val updateChildModalType: (SheetTypes) -> Unit = UpdateChildModalType(
            coroutineScope,
            modalSheetState,
            modalSheetTypeViewModel
        )
        // Argument order must match SheetView_U6_vdno exactly; the nulls fill its unused optional
        // slots, and dirty and dirty1 are not passed.
        SheetView_U6_vdno(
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
