/*
 * Shares a channel link as plain text. The link comes from getShareUrl, built from the account and
 * the channel id, and is sent through the system share sheet.
 */
package com.renlezo.mobile_views.elements.modal_sheets

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.EXTRA_TEXT

import androidx.core.content.ContextCompat

import com.renlezo.core.models.Account
import com.renlezo.core.models.Channel
import com.renlezo.getShareUrl

internal class ChannelShareAction(
    private val account: Account,
    private val channel: Channel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val shareUrl = getShareUrl(account, channel.id, null)
        val intent = Intent(ACTION_SEND).apply {
            putExtra(EXTRA_TEXT, shareUrl)
            type = "text/plain"
        }
        // createChooser always shows the app picker, even when the user has set a default handler
        // for ACTION_SEND. The null argument leaves the chooser without a title.
        val shareIntent = Intent.createChooser(intent, null)
        ContextCompat.startActivity(context, shareIntent, null)
    }
}
