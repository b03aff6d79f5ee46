/*
 * Builds a screen section where a modal bottom sheet sits over a video list. Every dependency is
 * stored at construction, and nothing is drawn until the instance is invoked with the scaffold
 * padding. The modal's body comes from building a VideoListModalContent and calling it with the
 * sheet's column scope. The list underneath is a VideoListSheetContent. Both get the same
 * coroutine scope, both sheet-type view models and both sheet states, so they act on one shared
 * set of sheet state.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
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
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body pairing a modal sheet showing VideoListModalContent with VideoListSheetContent
 * beneath it. The same modalSheetState drives the modal layout and is passed to both children, so
 * either side can open or close that sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class VideoListModalSheetContent(private val modalSheetState: ModalBottomSheetState, private val lifecycleOwner: LifecycleOwner, private val windowSize: WindowWidthSizeClass, private val screenWidth: Dp, private val screenHeight: Dp, private val sheetHeight: Dp, private val modalSheetType: SheetTypes, private val account: Account, private val user: User, private val contentViewModel: ContentViewModel, private val subscriberContent: SubscriberContent, private val stop: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val modalSheetTypeViewModel: SheetViewModel, private val bottomSheetScaffoldState: BottomSheetScaffoldState, private val sheetTypeViewModel: SheetViewModel, private val closeSheet: () -> Unit, private val title: String, private val videos: List<Video>) {
    /**
     * Because invoke is a Composable operator, an instance is called like a composable function,
     * for example content(padding).
     */
    @Composable
    operator fun invoke(scaffoldPadding: PaddingValues) {
        // sheetContent runs in a ColumnScope, and passing this hands that scope to
        // VideoListModalContent's invoke. modalSheetType is a fixed value captured at
        // construction, so showing a different type takes a new instance. Only the two top corners
        // are rounded, by 12dp each.
        ModalBottomSheetLayout(sheetContent = {
            VideoListModalContent(lifecycleOwner = lifecycleOwner,
                windowSize = windowSize,
                screenWidth = screenWidth,
                screenHeight = screenHeight,
                sheetHeight = sheetHeight,
                modalSheetType = modalSheetType,
                account = account,
                user = user,
                contentViewModel = contentViewModel,
                subscriberContent = subscriberContent,
                stop = stop,
                coroutineScope = coroutineScope,
                modalSheetState = modalSheetState,
                modalSheetTypeViewModel = modalSheetTypeViewModel,
                bottomSheetScaffoldState = bottomSheetScaffoldState,
                sheetTypeViewModel = sheetTypeViewModel)(this)
        }, sheetState = modalSheetState,
            sheetShape = RoundedCornerShape(12.dp, 12.dp)
        ) {
            // Arguments are positional, so their order must match VideoListSheetContent's
            // parameters. The two SheetViewModel values have the same type, so swapping them would
            // still compile but would exchange their roles.
            VideoListSheetContent(windowSize,
                account, closeSheet, title, videos,
                contentViewModel, screenWidth, coroutineScope,
                modalSheetTypeViewModel,
                modalSheetState,
                bottomSheetScaffoldState,
                sheetTypeViewModel)
        }
    }
}
