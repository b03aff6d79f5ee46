/*
 * Sets up a modal bottom sheet whose sheet body is a ModalBottomSheetContent and whose background
 * is the ChannelDetailsContent for one channel. One modalSheetState sets where the sheet is and is
 * also handed to both children, so either side can show or hide it through that shared state. Both
 * children also get the same coroutineScope, bottomSheetScaffoldState and both SheetViewModel
 * instances, which ties this modal to the scaffold sheet around it. The class has the shape of a
 * scaffold content slot, taking PaddingValues.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * The experimental Material opt-in is needed for ModalBottomSheetState and ModalBottomSheetLayout.
 * The MutableState fields (stop, showTags, currentTag) are passed on as the same objects. A write
 * inside a child therefore recomposes every reader of that state.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class ChannelDetailsSheetLayout(
    private val modalSheetState: ModalBottomSheetState,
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
    private val modalSheetTypeViewModel: SheetViewModel,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val sheetTypeViewModel: SheetViewModel,
    private val showTags: MutableState<Boolean>,
    private val channel: Channel,
    private val closeSheet: () -> Unit,
    private val context: Context,
    private val currentTag: MutableState<String>

) : @Composable() ((PaddingValues) -> Unit) {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {

        // Only the top corners are rounded, because the sheet rises from the bottom edge.
        val rounded = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        )

        // Both children get their arguments by position, so each list must follow its
        // constructor's parameter order. Several arguments share a type, such as the two
        // SheetViewModel values and the Dp sizes. Swapping two of them would still compile but
        // would wire the wrong value.
        ModalBottomSheetLayout(
            sheetContent = {
                with(ModalBottomSheetContent(
                    lifecycleOwner,
                    windowSize,
                    screenWidth,
                    screenHeight,
                    sheetHeight,
                    modalSheetType,
                    account,
                    user,
                    contentViewModel,
                    subscriberContent,
                    stop,
                    coroutineScope,
                    modalSheetState,
                    modalSheetTypeViewModel,
                    bottomSheetScaffoldState,
                    sheetTypeViewModel
                )) { Content() }
            },
            sheetState = modalSheetState,
            sheetShape = rounded,
            content = {

                ChannelDetailsContent(
                    showTags,
                    windowSize,
                    screenHeight,
                    channel,
                    account,
                    screenWidth,
                    coroutineScope,
                    modalSheetState,
                    modalSheetTypeViewModel,
                    bottomSheetScaffoldState,
                    sheetTypeViewModel,
                    closeSheet,
                    context,
                    currentTag
                )

            }
        )
    }

}
