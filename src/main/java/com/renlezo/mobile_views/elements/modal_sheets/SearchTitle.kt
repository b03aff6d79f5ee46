/*
 * Draws the search field's placeholder as "Search " followed by the account name, in translucent
 * white.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.renlezo.core.models.Account
import com.renlezo.mobile_views.theme.robotoFontFamily

class SearchTitle(private val account: Account): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // 1.sp * .16f gives 0.16.sp, the same letter spacing as the Cancel label next to the
        // field.
        Text("Search " + account.name,color = Color(0x99FFFFFF),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 1.sp*.16f,
            fontFamily = robotoFontFamily
        )
    }
}
