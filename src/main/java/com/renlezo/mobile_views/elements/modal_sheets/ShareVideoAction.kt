/*
 * Sends a share link for the current video as plain text through the system app chooser, so the
 * user picks which app receives it.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.renlezo.core.models.Account
import com.renlezo.core.models.Video
import com.renlezo.getShareUrl


internal class ShareVideoAction(
    private val account: Account,
    private val currentVideo: MutableState<Video>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The video is read from currentVideo at tap time, so the link names whichever video is
        // current then, not when this action was built.
        val shareUrl = getShareUrl(account, null, currentVideo.value.id)
        val urlIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareUrl)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(urlIntent, null)
        ContextCompat.startActivity(context, shareIntent, null)
    }
}
