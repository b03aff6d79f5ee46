/*
 * Builds a channel details screen in Compose: a bottom sheet scaffold whose body hosts a modal
 * sheet, with an optional tag chooser drawn on top. Two separate sheet-type holders decide what
 * the persistent sheet and the modal sheet show. Both holders, both sheet states and one coroutine
 * scope are passed down to the content composables, so those can open and switch sheets
 * themselves. Local helpers switch a sheet by hiding it, changing its type and then showing it
 * again, in that order. The tag overlay reads and writes showTags and currentTag, which are also
 * handed to the body layout, and updateShowTags sets the same flag from outside.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.lifecycle.LifecycleOwner

import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.core.models.SubscriberContent
import com.renlezo.core.models.User
import com.renlezo.core.view_models.ContentViewModel
import com.renlezo.mobile_views.R
import com.renlezo.mobile_views.theme.robotoFontFamily

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen size and window class size the layouts; account, user, view model, subscriberContent and
 * stop go to both sheet layouts, while channel, closeSheet and the tag state go only to the body.
 */
@ExperimentalAnimationApi
@Composable
fun ChannelDetails(
    lifecycleOwner: LifecycleOwner,
    windowSize: WindowWidthSizeClass,
    screenWidth: Dp,
    screenHeight: Dp,
    account: Account,
    user: User,
    channel: Channel,
    closeSheet: () -> Unit,
    contentViewModel: ContentViewModel,
    subscriberContent: SubscriberContent,
    stop: MutableState<Boolean>
) {
    // Starts on "All", the fixed first row of the tag list; a channel tag is stored as its own
    // string, so a tag spelled exactly "All" would mark both that row and the All row as selected.
    val currentTag = remember{ mutableStateOf("All") }
    // False keeps the overlay hidden; the overlay's dismiss area and the body layout, which
    // receives this state, can change it.
    val showTags = remember{ mutableStateOf(false) }

    val context = LocalContext.current

    // remember keeps one SheetViewModel across recompositions, so the chosen sheet type is lost
    // only when ChannelDetails leaves the composition.
    val sheetTypeViewModel = remember{SheetViewModel()}
    // Reading .value here makes ChannelDetails recompose whenever the persistent sheet's type
    // changes, and the new type is passed to the sheet content.
    val sheetType = sheetTypeViewModel.type.collectAsState().value

    val modalSheetTypeViewModel = remember{SheetViewModel()}
    // A separate holder for the modal sheet, so both sheets can show different types at the same
    // time.
    val modalSheetType = modalSheetTypeViewModel.type.collectAsState().value

    // Starts collapsed, and with sheetPeekHeight 0.dp nothing of this sheet is visible until it is
    // expanded.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed
        )
    )

    // The scope is cancelled when ChannelDetails leaves the composition, which also cancels any
    // sheet animation launched by the helpers below.
    val coroutineScope = rememberCoroutineScope()

    // Accepts every state change, so the modal sheet can be dismissed by the user as well as
    // closed in code.
    val confirmValueChange = { _: ModalBottomSheetValue ->
        true
    }

    // skipHalfExpanded false lets the modal sheet rest half expanded as well as hidden or fully
    // expanded.
    val modalSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = confirmValueChange,
        skipHalfExpanded = false
    )

    // Collapses an open child sheet first so the content swap is not visible, then shows the new type
    fun updateChildSheetType(type: SheetTypes) {
        coroutineScope.launch {
            // Only an expanded sheet is collapsed first; a collapsed one skips straight to the new
            // type with no pause.
            if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                // collapse() suspends until the animation finishes, so the type is cleared only
                // once the sheet is out of view.
                bottomSheetScaffoldState.bottomSheetState.collapse()
                sheetTypeViewModel.setType(SheetTypes.EmptySheet)
                // The short pause after switching to EmptySheet gives the empty content time to
                // compose before the new type is set and the sheet expands again.
                delay(50)
            }
            sheetTypeViewModel.setType(type)
            bottomSheetScaffoldState.bottomSheetState.expand()
        }
    }

    // Collapses first and resets to EmptySheet afterwards, so the old content stays visible while
    // the sheet slides down.
    fun closeChildSheet() {
        coroutineScope.launch {
            bottomSheetScaffoldState.bottomSheetState.collapse()
            sheetTypeViewModel.setType(SheetTypes.EmptySheet)
        }
    }

    // Same hide, set, show order as the persistent sheet, but with no EmptySheet step or pause;
    // hide() suspends until the modal is gone, so the type changes out of sight.
    fun updateChildModalType(type: SheetTypes) {
        coroutineScope.launch {
            if (modalSheetState.isVisible) {
                modalSheetState.hide()
            }
            modalSheetTypeViewModel.setType(type)
            modalSheetState.show()
        }
    }

    // Clears to EmptySheet only after the hide animation ends, keeping the old content on screen
    // during the slide.
    fun closeChildModalSheet() {
        coroutineScope.launch {
            modalSheetState.hide()
            modalSheetTypeViewModel.setType(SheetTypes.EmptySheet)
        }
    }

    BoxWithConstraints {
        // Converts the box's maximum height from pixels to dp with the current density, e.g. 2000
        // px at density 2.5 gives 800.dp; both sheet layouts receive this value.
        val sheetHeight = with(LocalDensity.current) {
            constraints.maxHeight.toDp()
        }
        // Both content composables return a composable lambda that is invoked here, with the
        // sheet's column scope (this) for the sheet and the scaffold's padding values (it) for the
        // body.
        BottomSheetScaffold(
            sheetContent = {
                BottomSheetScaffoldContent(
                    lifecycleOwner,
                    windowSize,
                    screenWidth,
                    screenHeight,
                    sheetHeight,
                    sheetType,
                    account,
                    user,
                    contentViewModel,
                    subscriberContent,
                    stop,
                    coroutineScope,
                    bottomSheetScaffoldState,
                    sheetTypeViewModel,
                    modalSheetState,
                    modalSheetTypeViewModel
                )(this)
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetShape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp),
            sheetPeekHeight = 0.dp,
            content = {
                ChannelDetailsSheetLayout(
                    modalSheetState,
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
                    modalSheetTypeViewModel,
                    bottomSheetScaffoldState,
                    sheetTypeViewModel,
                    showTags = showTags,
                    channel = channel,
                    closeSheet = closeSheet,
                    context = context,
                    currentTag = currentTag
                )(it)
            }
        )

        // Drawn after the scaffold inside the same box, so the overlay sits above the body and
        // both sheets.
        if(showTags.value){
            // This empty full-screen clickable box acts as a scrim: a tap anywhere outside the
            // list closes the overlay.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        showTags.value = false
                    }
            ){

            }

            // Centred in the BoxWithConstraints; the side padding is 15.dp on compact widths,
            // otherwise 11% of screenWidth on each side, e.g. 800.dp gives 88.dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 0.11f * screenWidth
                    )
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF21272A))
            ){
                // The All row always comes first, whatever the channel's tags; tapping any row
                // only sets currentTag and leaves the overlay open.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            if (currentTag.value == "All") Color(0xFF343A3F) else Color.Transparent
                        )
                        .padding(start = 15.dp)
                        .clickable {
                            currentTag.value = "All"
                        }
                ) {
                    Text(
                        text = "All",
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = robotoFontFamily,
                        letterSpacing = 0.25.sp
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // The check mark appears only on the row whose value matches currentTag.
                    if (currentTag.value == "All") {
                        Image(
                            painter = painterResource(id = R.drawable.selected_check),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 15.dp)
                                .size(24.dp)
                                .align(Alignment.CenterVertically),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                // A full-width divider separates All from the channel's own tags.
                Divider(
                    color = Color(0x26FFFFFF),
                    thickness = 1.dp,
                    startIndent = 0.dp
                )

                // With an empty tags list only the All row and its divider are drawn, and the
                // last() call below is never reached.
                channel.tags.forEach {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(
                                if (currentTag.value == it) Color(0xFF343A3F) else Color.Transparent
                            )
                            .padding(start = 15.dp)
                            .clickable {
                                currentTag.value = it
                            }
                    ) {
                        Text(
                            text = it,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = robotoFontFamily,
                            letterSpacing = 0.25.sp
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        if (currentTag.value == it) {
                            Image(
                                painter = painterResource(id = R.drawable.selected_check),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 15.dp)
                                    .size(24.dp)
                                    .align(Alignment.CenterVertically),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }

                    // The check compares values, so no divider follows a row whose tag equals the
                    // final tag, and that includes an earlier duplicate of it.
                    if (it != channel.tags.last()) {
                        // This divider is inset, 15.dp on compact widths and 25.dp otherwise,
                        // unlike the full-width one under All.
                        Divider(
                            modifier = Modifier
                                .padding(
                                    start = if (windowSize == WindowWidthSizeClass.Compact) 15.dp else 25.dp
                                ),
                            color = Color(0x26FFFFFF),
                            thickness = 1.dp,
                            startIndent = 0.dp
                        )
                    }
                }
            }

        }
    }
}

// Sets the flag that shows or hides the tag list over the channel details.
internal fun updateShowTags(showTags: MutableState<Boolean>, value: Boolean) {
    // Writing the MutableState makes every reader recompose, including the overlay check in
    // ChannelDetails.
    showTags.value = value
}
