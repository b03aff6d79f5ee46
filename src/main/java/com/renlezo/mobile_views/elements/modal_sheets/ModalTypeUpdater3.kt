package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

// Binds the sheet state to the type updater so it can be passed on as a (SheetTypes) -> Unit callback.
@ExperimentalMaterialApi
internal fun modalTypeUpdater3(
    coroutineScope: CoroutineScope,
    modalSheetState: ModalBottomSheetState,
    modalSheetTypeViewModel: SheetViewModel,
    updateModalType: (CoroutineScope, ModalBottomSheetState, SheetViewModel, SheetTypes) -> Unit
): (SheetTypes) -> Unit = { type ->
    updateModalType(coroutineScope, modalSheetState, modalSheetTypeViewModel, type)
}
