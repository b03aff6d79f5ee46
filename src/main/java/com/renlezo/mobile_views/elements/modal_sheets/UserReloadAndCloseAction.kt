/*
 * Combines reloading the user and then closing the parent sheet into one no-argument callback.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import com.renlezo.core.view_models.UserViewModel

internal class UserReloadAndCloseAction(
    private val userViewModel: UserViewModel,
    private val closeParentSheet: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        userViewModel.loadUser()
        closeParentSheet()
    }
}
