/*
 * Immutable player state whose config defaults to null and whose playback state defaults to
 * BUFFERING.
 */
package com.renlezo.mobile_views.elements.video_players.ui.model

import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.configuration.PlayerConfig

data class VideoState(
    val playerConfig: PlayerConfig? = null,
    val playerState: PlayerState = PlayerState.BUFFERING,
)
