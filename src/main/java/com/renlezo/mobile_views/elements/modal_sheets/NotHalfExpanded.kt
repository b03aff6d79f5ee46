package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.ModalBottomSheetValue

//Keeps search from becoming half expanded
val NotHalfExpanded: (ModalBottomSheetValue) -> Boolean = {it != ModalBottomSheetValue.HalfExpanded}
