package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content for search: a modal bottom sheet layered over the search screen, with the two
 * sheet states and view models shared by both.
 */
class SearchSheetContent(private val modalSheetState: ModalBottomSheetState, private val lifecycleOwner: LifecycleOwner,
                         private val windowSize: String, private val screenWidth: Float, private val screenHeight: Float, private val sheetHeight: Float,
                         private val modalSheetType: SheetTypes, private val account: Account, private val user: User, private val contentViewModel: ContentViewModel,
                         private val subscriberContent: SubscriberContent, private val stop: MutableState<Boolean>, private val coroutineScope: CoroutineScope,
                         private val modalSheetTypeViewModel: SheetViewModel, private val bottomSheetScaffoldState: BottomSheetScaffoldState,
                         private val sheetTypeViewModel: SheetViewModel, private val searched: MutableState<Boolean>, private val results: MutableState<List<Record>>,
                         private val focusRequester: FocusRequester, private val closeSheet: () -> Unit, private val textDelegate: MutableState<TextFieldValue>,
                         private val keyboardController: SoftwareKeyboardController?, private val searchClient: SearchClient,
                         private val updateSheetType: (SheetTypes) -> Unit): @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Only the top corners are rounded, since the sheet rises from the bottom edge.
        val shape = RoundedCornerShape(topEnd = 12.dp, topStart = 12.dp)
        // The sheet body and the search content behind it both take modalSheetState and the shared
        // view models, so either side can open or change the sheet. The incoming padding is not
        // applied to either.
        ModalBottomSheetLayout(sheetContent = SearchSheetBody(lifecycleOwner, windowSize, screenWidth, screenHeight, sheetHeight, modalSheetType, account, user, contentViewModel, subscriberContent, stop,
            coroutineScope, modalSheetState, modalSheetTypeViewModel, bottomSheetScaffoldState, sheetTypeViewModel),
            sheetState = modalSheetState,
            sheetShape = shape,
            content = SearchSheetInner(searched, results, windowSize, screenWidth, focusRequester, closeSheet, textDelegate,
                coroutineScope, keyboardController, searchClient, account, updateSheetType, contentViewModel,
                modalSheetState, modalSheetTypeViewModel, bottomSheetScaffoldState, sheetTypeViewModel))
    }

}
