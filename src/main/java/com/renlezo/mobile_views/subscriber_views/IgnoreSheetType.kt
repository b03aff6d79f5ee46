/*
 * Defines a private SheetTypes callback that accepts any sheet type and does nothing.
 */
package com.renlezo.mobile_views.subscriber_views

import com.renlezo.mobile_views.elements.modal_sheets.SheetTypes

private object IgnoreSheetType : Function1<SheetTypes, Unit> {
    override operator fun invoke(it: SheetTypes) { }
}
