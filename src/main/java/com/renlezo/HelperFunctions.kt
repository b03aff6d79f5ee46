/*
 * Small shared helpers: turn hex text into a Compose Color, build share links from an account's
 * active domain, check email format, and find the Activity behind a Context.
 */
package com.renlezo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.graphics.Color
import com.renlezo.core.models.Account
import java.util.regex.Pattern
import android.graphics.Color as AndroidColor

// Floor modulo; a zero divisor leaves the value unchanged
infix fun Int.floorMod(other: Int): Int = if (other != 0) this - floorDiv(other) * other else this

fun getColor(hex: String, alpha: String = "ff"): Color {
    // Alpha goes before the hex digits, so getColor("1a2b3c") parses "#ff1a2b3c" as ARGB; bad hex
    // makes parseColor throw IllegalArgumentException.
    return Color(AndroidColor.parseColor("#$alpha"+hex))
}

fun getShareUrl(account: Account,channelID: String?, videoId: String?): String{
    var url = account.activeDomain
    // Both ids give a video-in-channel path, a null channel id gives a video path, and otherwise a
    // channel path.
    url += if(channelID != null && videoId != null){
        "/channels(video:${videoId}/${channelID})"
    }else if (channelID == null){
        "/(video:$videoId)"
    }else{
        "/channels(channel:$channelID)"
    }

    return url
}

fun validateEmail(email: String): Boolean{
    val emailRegex = "^[A-Z\\d._%+-]+@[A-Z\\d.-]+\\.[A-Z]{2,6}\$"
    val checker = Pattern.compile(emailRegex, Pattern.CASE_INSENSITIVE)
    return checker.matcher(email).find()
}

fun Context.getActivity(): Activity {
    var currentContext = this
    // Each ContextWrapper is unwrapped through baseContext until an Activity turns up; a plain
    // Context ends the loop.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }

    throw IllegalStateException("no activity")
}
