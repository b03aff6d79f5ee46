/*
 * Builds a search screen as a bottom sheet scaffold whose sheet area and main area are drawn by
 * BottomSheetScaffoldContent and SearchSheetContent, with a modal sheet state handed down as well.
 * Search keeps the query text, the searched flag, the results list and a focus requester in
 * remembered state, and passes them with both sheet states and two SheetViewModel instances into
 * those builders. Each builder returns a function that is called with the scaffold's column scope
 * or padding value. The four internal helpers launch coroutines in the given scope that switch a
 * sheet's type and animate it, so the content type only changes in step with the sheet's motion.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner

import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This is the search screen. It holds a child bottom sheet and a child modal sheet, and gives
 * their controllers to SearchSheetContent and BottomSheetScaffoldContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@ExperimentalAnimationApi
@Composable
fun Search(
    lifecycleOwner: LifecycleOwner,
    windowSize: WindowWidthSizeClass,
    account: Account,
    screenWidth: Dp,
    screenHeight: Dp,
    closeSheet: () -> Unit,
    user: User,
    contentViewModel: ContentViewModel,
    updateSheetType: (type: SheetTypes) -> Unit,
    subscriberContent: SubscriberContent,
    stop: MutableState<Boolean>
) {

    // The client is set up with the account before it reaches SearchSheetContent, which is its
    // only user here.
    val searchClient = SearchClient()
    searchClient.init(account)

    // Returns false only for HalfExpanded, so the modal sheet refuses to settle half open and
    // moves between Hidden and Expanded; a swipe ending at HalfExpanded is rejected.
    val modalSheetStateChange = { newValue: ModalBottomSheetValue ->
        if(newValue == ModalBottomSheetValue.HalfExpanded) false
        else true
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // These remembered values keep the query, the searched flag and the results across
    // recompositions; results starts as an empty list.
    val textFieldState =
        remember { mutableStateOf(TextFieldValue("")) }
    val searched =
        remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val results: MutableState<List<Record>> =
        remember { mutableStateOf(arrayListOf()) }
    val focusRequester = remember { FocusRequester() }

    // The Unit key makes this run once, when Search first enters composition, so the search field
    // that uses this requester gets focus on open.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The bottom sheet and the modal sheet each have their own SheetViewModel, and collecting both
    // as state recomposes the sheet content whenever either type changes.
    val sheetTypeViewModel = remember { SheetViewModel() }
    val sheetType by sheetTypeViewModel.type.collectAsState()
    val modalSheetTypeViewModel = remember { SheetViewModel() }
    val modalSheetType by modalSheetTypeViewModel.type.collectAsState()

    // The sheet starts collapsed, and with a peek height of zero it stays out of view until expand
    // is called.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = modalSheetStateChange,
        skipHalfExpanded = false
    )

    BoxWithConstraints(
    ) {
        // The pixel height limit is converted to Dp with the current density; for example, 2000 px
        // at density 2.5 gives 800.dp.
        val maxHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() }
        BottomSheetScaffold(
            sheetShape = RoundedCornerShape(bottomStart = 0.dp, bottomEnd = 0.dp, topStart = 12.dp, topEnd = 12.dp),
            sheetPeekHeight = 0.dp,
            scaffoldState = bottomSheetScaffoldState,
            sheetContent = { BottomSheetScaffoldContent(
                lifecycleOwner,
                windowSize,
                screenWidth,
                screenHeight,
                maxHeight,
                sheetType,
                account,
                user,
                contentViewModel,
                subscriberContent,
                stop,
                scope,
                bottomSheetScaffoldState,
                sheetTypeViewModel,
                modalSheetState,
                modalSheetTypeViewModel
            )(this) }
        ) {
            // The main content gets both sheet states and both view models, so it can open either
            // the child sheet or the modal.
            SearchSheetContent(
                modalSheetState,
                lifecycleOwner,
                windowSize,
                screenWidth,
                screenHeight,
                maxHeight,
                modalSheetType,
                account,
                user,
                contentViewModel,
                subscriberContent,
                stop,
                scope,
                modalSheetTypeViewModel,
                bottomSheetScaffoldState,
                sheetTypeViewModel,
                searched,
                results,
                focusRequester,
                closeSheet,
                textFieldState,
                keyboardController,
                searchClient,
                updateSheetType
            )(it)
        }
    }
}

// The child sheet and modal handlers of the nested sheets. Each takes the scope, the state and
// the view model it acts on, so the callback classes beside this file can call them.
@OptIn(ExperimentalMaterialApi::class)
internal fun updateChildSheetType(
    scope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetTypeViewModel: SheetViewModel,
    type: SheetTypes
) {
    // If the sheet is open, it first collapses (suspending until the animation ends), then is
    // cleared to EmptySheet and waits 50 ms, and only then gets the new type and expands; a
    // collapsed sheet skips straight to the new type.
    scope.launch {
        if(bottomSheetScaffoldState.bottomSheetState.isExpanded) {
            bottomSheetScaffoldState.bottomSheetState.collapse()
            sheetTypeViewModel.setType(SheetTypes.EmptySheet)
            delay(50)
        }
        sheetTypeViewModel.setType(type)
        bottomSheetScaffoldState.bottomSheetState.expand()
    }
}

/**
 * Collapses first and clears the type only after the collapse finishes, so the old content stays
 * visible while the sheet slides away.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun closeChildSheet(
    scope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetTypeViewModel: SheetViewModel
) {
    scope.launch {
        bottomSheetScaffoldState.bottomSheetState.collapse()
        sheetTypeViewModel.setType(SheetTypes.EmptySheet)
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun updateChildModalType(
    scope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel,
    type: SheetTypes
) {
    // A visible modal is hidden before its type changes, so the new content is only shown once the
    // modal opens again.
    scope.launch {
        if (modalSheetState.isVisible) {
            modalSheetState.hide()
        }
        modalSheetTypeViewModel.setType(type)
        modalSheetState.show()
    }
}

@OptIn(ExperimentalMaterialApi::class)
internal fun closeChildModalSheet(
    scope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel
) {
    // Hides the modal first and resets it to EmptySheet afterwards, keeping the content in place
    // during the hide animation.
    scope.launch {
        modalSheetState.hide()
        modalSheetTypeViewModel.setType(SheetTypes.EmptySheet)
    }
}
