/*
 * Shows a video screen inside a modal bottom sheet layout. The main content is
 * VideoDetailsContent, and the sheet content is ModalSheetContent, which is chosen by a sheet type
 * held in a remembered SheetViewModel. VideoDetails owns the remembered state (full-screen flag,
 * finished-overlay flag, current video) and passes it, the coroutine scope and the sheet state to
 * both children. updateModalType and closeModalSheet change the sheet type and show or hide the
 * sheet from that scope. Screen orientation is set again on every recomposition from the window
 * size class and the full-screen flag.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VideoDetails(
    lifecycleOwner: LifecycleOwner,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    closeSheet: () -> Unit,
    account: Account,
    video: Video,
    channel: Channel?,
    moreVideos: List<Video>,
    updateSheetType: (SheetTypes) -> Unit,
    contentViewModel: ContentViewModel,
    user: User,
    showChannelSectionInPopup: Boolean,
    subscriberContent: SubscriberContent,
    stop: MutableState<Boolean>
) {
    val context = LocalContext.current
    // Remembering the model keeps one SheetViewModel across recompositions, so the sheet type is
    // not reset each time the screen redraws.
    val model = remember { SheetViewModel() }
    // collectAsState makes this composable recompose whenever the model's type changes, so
    // ModalSheetContent always receives the latest type.
    var modalSheetType = model.type.collectAsState().value

    var isFullScreen = remember {
        mutableStateOf(false)
    }
    var showVideoFinishedOverlay = remember {
        mutableStateOf(false)
    }
    // Seeded from video only on first composition; remember has no key, so a new video argument
    // does not replace this value.
    var currentVideo = remember {
        mutableStateOf(video)
    }
    val coroutineScope = rememberCoroutineScope()
    // The sheet starts hidden and, with the half-expanded state skipped, moves only between hidden
    // and fully expanded.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Compact screens stay in portrait unless the video is shown full screen.
    (context as? Activity)?.requestedOrientation =
        if (windowSize == WindowWidthSizeClass.Compact && !isFullScreen.value) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // For example, a Compact window in full screen, or any Medium or Expanded window, lets
            // the sensor choose any rotation.
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

    BoxWithConstraints {
        // Converts the box's maximum height from pixels to dp and keeps a 24 dp gap at the top.
        // For example, 2400 px at density 3 gives 800 dp, so the sheet gets 776 dp.
        val maxSheetHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() } - 24.dp
        val sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        ModalBottomSheetLayout(
            sheetContent = {
                ModalSheetContent(
                    lifecycleOwner,
                    windowSize,
                    screenWidth,
                    screenHeight,
                    maxSheetHeight,
                    modalSheetType,
                    updateSheetType,
                    account,
                    user,
                    contentViewModel,
                    subscriberContent,
                    coroutineScope,
                    model,
                    modalSheetState,
                )
            },
            sheetState = modalSheetState,
            sheetShape = sheetShape,
            sheetBackgroundColor = Color.Transparent,
            content = {
                VideoDetailsContent(
                    windowSize,
                    account,
                    closeSheet,
                    currentVideo,
                    contentViewModel,
                    context,
                    lifecycleOwner,
                    stop,
                    subscriberContent,
                    showVideoFinishedOverlay,
                    isFullScreen,
                    channel,
                    moreVideos,
                    screenWidth,
                    showChannelSectionInPopup,
                    coroutineScope,
                    modalSheetState,
                    model,
                    screenHeight,
                )
            }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun updateModalType(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    model: SheetViewModel,
    types: SheetTypes
) {
    // hide and show both suspend, so these steps run in order. A visible sheet closes first, its
    // type is swapped while it is hidden, and then it reopens with the new content.
    scope.launch {
        if (state.isVisible) {
            state.hide()
        }
        model.setType(types)
        state.show()
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun closeModalSheet(
    scope: CoroutineScope,
    model: SheetViewModel,
    state: ModalBottomSheetState
) {
    scope.launch {
        // The type is reset to EmptySheet before hide is called, so the sheet shows empty content
        // while it animates away.
        model.setType(SheetTypes.EmptySheet)
        state.hide()
    }
}
