/*
 * Flips the current video's favorite flag, mirrors it in the icon state, marks the video viewed,
 * replaces a NaN progress with 0.0, and saves the user data through the content view model.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import androidx.compose.runtime.MutableState

import com.renlezo.core.models.Video
import com.renlezo.core.view_models.ContentViewModel


internal class ToggleFavoriteAction(
    private val currentVideo: MutableState<Video>,
    private val contentViewModel: ContentViewModel,
    private val favoriteState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Throws if videoUserData is null.
        val userData = currentVideo.value.videoUserData!!
        userData.favorite = !favoriteState.value
        favoriteState.value = !favoriteState.value
        userData.viewed = true
        if (userData.progress.isNaN()) userData.progress = 0.0
        contentViewModel.editVideoUserData(currentVideo.value.id, userData)
    }
}
