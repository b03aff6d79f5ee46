/*
 * Player events: a status toggle with no parameters, and one that carries the JWPlayer once
 * asynchronous initialization completes.
 */
package com.renlezo.mobile_views.elements.video_players.ui.model

import com.jwplayer.pub.api.JWPlayer

sealed class VideoEvent {
    object ToggleStatus : VideoEvent()
    data class PlayerAsyncInitialized(val jwPlayer: JWPlayer) :
        VideoEvent()
}
