/*
 * Fills the screen with a Surface that plays the given video in the background through
 * BackgroundVideo and passes the stop state on to it. It sets the JW Player license key before
 * that.
 */
package com.renlezo.mobile_views.elements

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.jwplayer.pub.api.license.LicenseUtil
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.elements.video_players.ui.BackgroundVideo

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BackgroundVideoPlayerView(video :  Video , stop : MutableState<Boolean>){
    val context = LocalContext.current
    // Runs on every composition of this function, so the key is set before BackgroundVideo is
    // composed each time.
    LicenseUtil().setLicenseKey(
        context,
        "YOUR_JWPLAYER_LICENSE_KEY"
    )

    Surface(modifier = Modifier.fillMaxSize()) {
        BackgroundVideo(video, stop )
    }
}
