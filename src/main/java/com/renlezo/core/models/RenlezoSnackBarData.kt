package com.renlezo.core.models

import androidx.compose.material.SnackbarHostState

/**
 * What the app's snack bar shows next: its host state, and the type and line mode that a caller
 * sets before each "Title%%Body" message.
 */
class RenlezoSnackBarData(
    var multiLine: Boolean,
    var type: SnackBarType,
    val snackbarHostState: SnackbarHostState
)
