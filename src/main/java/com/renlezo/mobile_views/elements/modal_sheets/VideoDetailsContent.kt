package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.LifecycleOwner

import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Composable body for the video details sheet; the Ref lets the sheet type be read at composition
 * time, not at construction.
 */
private class VideoDetailsContent(
    private val lifecycleOwner: LifecycleOwner,
    private val windowSize: String,
    private val screenWidth: Float,
    private val screenHeight: Float,
    private val sheetHeight: Float,
    private val modalSheetType: Ref.ObjectRef<SheetTypes?>,
    private val updateSheetType: (SheetTypes) -> Unit,
    private val account: Account,
    private val user: User,
    private val contentViewModel: ContentViewModel,
    private val subscriberContent: SubscriberContent,
    private val dirty: Int,
    private val coroutineScope: CoroutineScope,
    private val modalSheetTypeViewModel: SheetViewModel,
    private val modalSheetState: ModalBottomSheetState
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        sheetView: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips recomposition only when no parameter changed and the composer allows skipping;
        // otherwise the sheet is redrawn.
        if ((changed and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end must stay paired, so both are guarded by the same check.
        if (isTraceInProgress()) {
            traceEventStart(
                469809305,
                changed,
                -1,
                "com.renlezo.mobile_views.elements.modal_sheets.VideoDetails.<anonymous>.<anonymous> (VideoDetails.kt:142)"
            )
        }
        SheetView(
            lifecycleOwner = lifecycleOwner,
            windowSize = windowSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            sheetHeight = sheetHeight,
            modalSheetType = modalSheetType.element,
            closeSheet = CloseModalSheetAction(
                coroutineScope, modalSheetTypeViewModel, modalSheetState
            ),
            updateSheetType = updateSheetType,
            updateModalType = UpdateModalTypeAction(
                coroutineScope, modalSheetState, modalSheetTypeViewModel
            ),
            account = account,
            user = user,
            contentViewModel = contentViewModel,
            subscriberContent = subscriberContent,
            composer = composer,
            // Compose change flags forwarded from the enclosing composable
            changed = (dirty and 0x70) or 0x40000008 or (dirty and 0x380) or (dirty and 0x1C00) or ((dirty shr 6) and 0x1C00000),
            changed1 = 920874424,
            default = 56
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
