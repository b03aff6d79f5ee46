/*
 * Wraps a UserViewModel in a no-argument callback that signs the user out when invoked.
 */
package com.renlezo.mobile_views.subscriber_views

import com.renlezo.core.view_models.UserViewModel

private class SignOutUserAction(
    val userViewModel: UserViewModel
): Function0<Unit> {
    override fun invoke() {
        userViewModel.signOutUser()
    }
}
