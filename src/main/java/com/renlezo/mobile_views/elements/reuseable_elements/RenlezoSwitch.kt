/*
 * Wraps a Material switch that holds its own checked state, uses fixed blue and grey colours, and
 * notifies the caller on every toggle.
 */
package com.renlezo.mobile_views.elements.reuseable_elements

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun RenlezoSwitch(initialState: Boolean, onSwitch: () -> Unit) {
    // initialState is read only on first composition; later changes to the argument are ignored by
    // this remembered state.
    val state = remember { mutableStateOf(initialState) }
    Switch(
        checked = state.value,
        onCheckedChange = {
            state.value = it
            onSwitch()
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color(0xFF007AFF),
            checkedTrackColor = Color(0x61007AFF),
            uncheckedThumbColor = Color(0xFFA6A9AA),
            uncheckedTrackColor = Color(0x61FFFFFF)
        )
    )
}
