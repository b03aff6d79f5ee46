/*
 * Shows a video list as the body of a bottom sheet scaffold, which can open two kinds of child
 * sheet on top: a pushed sheet that starts collapsed with no peek height, and a modal sheet that
 * starts hidden. Each kind has its own SheetViewModel, whose type is collected as Compose state
 * and picks what that sheet shows. The four CoroutineScope extensions launch coroutines that
 * animate a sheet and set its type. When opening, they set the type first and then animate. When
 * closing, they animate first and only then reset the type to EmptySheet, so content never
 * vanishes while the sheet is still moving.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@ExperimentalAnimationApi
@Composable
fun VideoList(
    lifecycleOwner: LifecycleOwner,
    title: String,
    videos: List<Video>,
    windowSize: WindowWidthSizeClass,
    closeSheet: () -> Unit,
    account: Account,
    contentViewModel: ContentViewModel,
    screenWidth: Dp,
    screenHeight: Dp,
    user: User,
    subscriberContent: SubscriberContent,
    stop: MutableState<Boolean>
) {
    // remember keeps one instance across recompositions. Reading the collected value makes
    // VideoList recompose each time the pushed sheet's type changes.
    val childSheetViewModel: SheetViewModel = remember { SheetViewModel() }
    val childSheetType = childSheetViewModel.type.collectAsState().value

    // A separate view model lets the modal sheet hold its own type, independent of the pushed
    // sheet.
    val childModalSheetViewModel: SheetViewModel = remember { SheetViewModel() }
    val childModalSheetType = childModalSheetViewModel.type.collectAsState().value

    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed
        )
    )
    // This scope is cancelled when VideoList leaves composition, and any coroutine the helper
    // functions below launched in it is cancelled with it.
    val scope = rememberCoroutineScope()
    // confirmValueChange always returns true, so every drag or tap outside may hide the modal;
    // skipHalfExpanded = false allows the half-expanded stop.
    val modalSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = false
    )

    BoxWithConstraints {

        // Converts the box's maximum height from pixels to Dp at the current density. For example,
        // 2400 px at density 3 gives 800.dp.
        val parentHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() }
        val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

        // With sheetPeekHeight at 0.dp, a collapsed sheet is fully out of view, so it appears only
        // once something expands scaffoldState. Its content is applied to the sheet's ColumnScope
        // through (this).
        BottomSheetScaffold(
            sheetContent = {
                VideoListBottomSheetContent(
                    lifecycleOwner,
                    windowSize,
                    screenWidth,
                    screenHeight,
                    parentHeight,
                    childSheetType,
                    account,
                    user,
                    contentViewModel,
                    subscriberContent,
                    stop,
                    scope,
                    scaffoldState,
                    childSheetViewModel,
                    childModalSheetViewModel,
                    modalSheetState
                )(this)
            },
            scaffoldState = scaffoldState,
            sheetShape = shape,
            sheetPeekHeight = 0.dp
        ) {
            // The body receives the scaffold's padding as it, along with both view models and both
            // sheet states, so the list can open either kind of child sheet.
            VideoListModalSheetContent(
                modalSheetState,
                lifecycleOwner,
                windowSize,
                screenWidth,
                screenHeight,
                parentHeight,
                childModalSheetType,
                account,
                user,
                contentViewModel,
                subscriberContent,
                stop,
                scope,
                childModalSheetViewModel,
                scaffoldState,
                childSheetViewModel,
                closeSheet,
                title,
                videos
            )(it)
        }
    }
}

// The child sheet and modal handlers of the video list, run in the receiving scope.
@OptIn(ExperimentalMaterialApi::class)
internal fun CoroutineScope.updateChildSheetType(
    scaffoldState: BottomSheetScaffoldState,
    childSheetViewModel: SheetViewModel,
    type: SheetTypes
) {
    // The function returns at once, and the work runs in the launched coroutine. collapse()
    // suspends until its animation ends, so EmptySheet is set only after the old sheet is fully
    // out of view. A 50 ms pause follows before the new type is set.
    launch {
        // Collapse and clear the open sheet before showing the new one
        if (scaffoldState.bottomSheetState.isExpanded) {
            scaffoldState.bottomSheetState.collapse()
            childSheetViewModel.setType(SheetTypes.EmptySheet)
            delay(50)
        }
        // The type is set before expand() so the sheet already has its new content while it
        // animates open.
        childSheetViewModel.setType(type)
        scaffoldState.bottomSheetState.expand()
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun CoroutineScope.closeChildSheet(
    scaffoldState: BottomSheetScaffoldState,
    childSheetViewModel: SheetViewModel
) {
    launch {
        scaffoldState.bottomSheetState.collapse()
        // Resetting to EmptySheet after collapse() returns keeps the content in place for the
        // whole collapse animation.
        childSheetViewModel.setType(SheetTypes.EmptySheet)
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun CoroutineScope.updateChildModalType(
    childModalSheetViewModel: SheetViewModel,
    modalSheetState: ModalBottomSheetState,
    type: SheetTypes
) {
    // The type is set before show() so the modal opens with its new content rather than the
    // previous one.
    launch {
        childModalSheetViewModel.setType(type)
        modalSheetState.show()
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun CoroutineScope.closeChildModalSheet(
    modalSheetState: ModalBottomSheetState,
    childModalSheetViewModel: SheetViewModel
) {
    // hide() suspends until the modal is hidden, so the reset to EmptySheet on the next line does
    // not clear content that is still visible.
    launch {
        modalSheetState.hide()
        childModalSheetViewModel.setType(SheetTypes.EmptySheet)
    }
}
