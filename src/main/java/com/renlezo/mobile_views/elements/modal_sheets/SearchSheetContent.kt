/*
 * Builds the search screen as a modal bottom sheet layered over a search body. SearchSheetContent
 * gathers every dependency in its constructor and, when invoked, wires a ModalBottomSheetLayout
 * whose sheet is ModalBottomSheetContent and whose body is SearchSheetInner. The body reads three
 * caller-owned states: the text, searched and results. Typing goes through SearchTextChange and
 * the Done key through SearchKeyboardAction. Both launch SearchTextQuery, which writes results,
 * and the body recomposes from those states. Each result preview receives handlers that change
 * either the modal sheet type or the scaffold sheet type.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import com.renlezo.core.models.Account
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.Search.Record
import com.renlezo.mobile_views.Search.SearchClient
import com.renlezo.mobile_views.elements.reuseable_elements.SearchPreview
import com.renlezo.mobile_views.theme.robotoFontFamily
import kotlinx.coroutines.CoroutineScope

/**
 * Lets the caller pass the whole search screen where a (PaddingValues) -> Unit composable slot is
 * expected. Two SheetViewModel instances stay paired with their own states:
 * modalSheetTypeViewModel with modalSheetState, and sheetTypeViewModel with
 * bottomSheetScaffoldState.
 */
@OptIn(ExperimentalMaterialApi::class)
class SearchSheetContent(private val modalSheetState: ModalBottomSheetState, private val lifecycleOwner: LifecycleOwner,
                         private val windowSize: WindowWidthSizeClass, private val screenWidth: Dp, private val screenHeight: Dp, private val sheetHeight: Dp,
                         private val modalSheetType: SheetTypes, private val account: Account, private val user: User, private val contentViewModel: ContentViewModel,
                         private val subscriberContent: SubscriberContent, private val stop: MutableState<Boolean>, private val coroutineScope: CoroutineScope,
                         private val modalSheetTypeViewModel: SheetViewModel, private val bottomSheetScaffoldState: BottomSheetScaffoldState,
                         private val sheetTypeViewModel: SheetViewModel, private val searched: MutableState<Boolean>, private val results: MutableState<List<Record>>,
                         private val focusRequester: FocusRequester, private val closeSheet: () -> Unit, private val searchTextState: MutableState<TextFieldValue>,
                         private val keyboardController: SoftwareKeyboardController?, private val searchClient: SearchClient,
                         private val updateSheetType: (SheetTypes) -> Unit): @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Only the top two corners are rounded, by 12.dp; the bottom corners stay square.
        val shape = RoundedCornerShape(topEnd = 12.dp, topStart = 12.dp)
        // The sheet's content comes from calling Content() with a ModalBottomSheetContent object
        // as receiver. The search body is the layout's content behind the sheet. modalSheetState
        // goes both to the layout, which shows or hides the sheet by it, and to the body, whose
        // result previews change it through SearchModalTypeHandler.
        ModalBottomSheetLayout(sheetContent = { with(ModalBottomSheetContent(lifecycleOwner, windowSize, screenWidth, screenHeight, sheetHeight, modalSheetType, account, user, contentViewModel, subscriberContent, stop,
            coroutineScope, modalSheetState, modalSheetTypeViewModel, bottomSheetScaffoldState, sheetTypeViewModel)) { Content() } },
            sheetState = modalSheetState,
            sheetShape = shape,
            content = { SearchSheetInner(searched, results, windowSize, screenWidth, focusRequester, closeSheet, searchTextState,
                coroutineScope, keyboardController, searchClient, account, updateSheetType, contentViewModel,
                modalSheetState, modalSheetTypeViewModel, bottomSheetScaffoldState, sheetTypeViewModel) })
    }

}

/**
 * Sheet body for search: a text field with a cancel action, then either the result list or a logo,
 * depending on whether a search has been made. The caller owns the searched and results states.
 */
@Composable
internal fun SearchSheetInner(
    searched: MutableState<Boolean>,
    results: MutableState<List<Record>>,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    focusRequester: FocusRequester,
    closeSheet: () -> Unit,
    textState: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    searchClient: SearchClient,
    account: Account,
    updateSheetType: (sheetType: SheetTypes) -> Unit,
    contentViewModel: ContentViewModel,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetTypeViewModel: SheetViewModel
) {
    // The whole column scrolls as one, so the search row moves together with a long result list.
    // The scroll position is remembered across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF121619))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The search field and the Cancel label share one row, centred horizontally in the column.
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field shows textState.value, and every edit goes through SearchTextChange, which
            // writes textState back; without that write, typed text would not appear. The width
            // leaves 90.dp of the screen for the Cancel label and its padding, so a 400.dp screen
            // gives a 310.dp field. KeyboardActions takes the handler as its first argument,
            // onDone, so only the Done action runs it.
            TextField(
                value = textState.value,
                onValueChange = SearchTextChange(coroutineScope, textState, results, searchClient, searched),
                placeholder = { SearchTitle(account)() },
                leadingIcon = {
                    Icon(Icons.Filled.Search, contentDescription = null)
                },
                singleLine = true,
                keyboardActions = KeyboardActions(
                    SearchKeyboardAction(coroutineScope, keyboardController, results, searchClient, searched, textState)
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor = Color(0x3D767676),
                    cursorColor = Color.White,
                    focusedIndicatorColor = Color.Transparent
                ),
                modifier = Modifier
                    .width(screenWidth - 90.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .focusRequester(focusRequester)
            )

            // remember keyed on closeSheet reuses one SearchCloseSheet across recompositions. It
            // builds a new one only when a different closeSheet is passed.
            Text(
                text = "Cancel",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .clickable(onClick = remember(closeSheet) { SearchCloseSheet(closeSheet) }),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = robotoFontFamily,
                letterSpacing = 0.16.sp
            )
        }
        // Before any search only the logo below is drawn. When searched is true but results is
        // empty, nothing is drawn under the field: neither a list nor the logo.
        if (searched.value) {
            if (results.value.isNotEmpty()) {
                // Side padding is 15.dp at Compact width and 25.dp at any other width class.
                Column(modifier = Modifier
                    .padding(
                        horizontal = if (windowSize != WindowWidthSizeClass.Compact) 25.dp else 15.dp
                    )
                    .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // Size is at least 1 here, and the "s" is added only above 1, so 1 gives "1
                    // Result" and 3 gives "3 Results".
                    Text(
                        text = "${results.value.size} Result${if(results.value.size > 1) "s" else ""}",
                        modifier = Modifier.padding(top = 19.dp, bottom = 13.dp),
                        fontWeight = FontWeight.Normal,
                        fontSize = 16.sp,
                        color = Color(0xDEFFFFFF),
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )
                    // Every record is composed in order inside this column. Each preview gets two
                    // handlers built on this composition: one passes a new type to
                    // updateChildModalType for the modal sheet, the other to updateChildSheetType
                    // for the scaffold sheet. The caller's updateSheetType is passed alongside
                    // them.
                    results.value.forEach { record ->
                        SearchPreview(windowSize = windowSize,
                            screenWidth = screenWidth,
                            record = record,
                            account = account,
                            SearchModalTypeHandler(coroutineScope, modalSheetState, modalSheetTypeViewModel),
                            SearchSheetTypeHandler(coroutineScope, bottomSheetScaffoldState, sheetTypeViewModel),
                            updateSheetType,
                            contentViewModel
                        )
                    }
                }
            }
        } else {
            // Algolia logo shown until a search has been made
            val image = painterResource(R.drawable.algolia)
            // FillBounds stretches the image to exactly 93 by 15 dp whatever its own proportions.
            // Alignment.End places it at the trailing edge, 15.dp in.
            Image(
                painter = image,
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .padding(top = 30.dp, end = 15.dp)
                    .align(Alignment.End)
                    .width(93.dp)
                    .height(15.dp)
            )
        }
    }
}
