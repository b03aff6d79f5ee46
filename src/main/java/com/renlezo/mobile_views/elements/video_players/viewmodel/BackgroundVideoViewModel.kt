/*
 * Drives a JW Player instance as either a background or a foreground video and mirrors its
 * playback events into a state flow that the UI observes. The UI sends VideoEvents through
 * handleEvent, and PlayerAsyncInitialized must arrive first. That event stores the player,
 * registers this object for READY, PLAY, PAUSE, IDLE, ERROR, SETUP_ERROR and COMPLETE, and sets up
 * a one-item HLS playlist. Each callback copies the current VideoState with only playerState
 * changed, so its other fields are kept. onCleared removes exactly the listeners that
 * initializeListeners added.
 */
package com.renlezo.mobile_views.elements.video_players.viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.IdleEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.SetupErrorEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.renlezo.core.models.Video
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoEvent
import com.renlezo.mobile_views.elements.video_players.ui.model.VideoState

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * When background is true, the player hides all controls and plays muted and on repeat. When it is
 * false, the UI builder's default controls are used, with sound and a single play; the class is
 * open so subclasses can pass either value.
 */
open class BackgroundVideoViewModel(private val background: Boolean = true) : ViewModel(), VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnReadyListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnIdleListener,
    VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnSetupErrorListener {
    /**
     * Set only by PlayerAsyncInitialized, so ToggleStatus depends on that event having arrived
     * first; onCleared has nothing to remove before it.
     */
    private lateinit var jwPlayer: JWPlayer

    // COMPLETE has no listener interface on this class, so this listener forwards to the private
    // onComplete; it is kept so that onCleared can remove it.
    private val completeListener = VideoPlayerEvents.OnCompleteListener { onComplete() }

    /**
     * Holds a default VideoState until the first player event; the listener callbacks below are
     * its only writers.
     */
    private val _uiState = MutableStateFlow(VideoState())
    /**
     * This is the same MutableStateFlow instance, so collectors see each update that the callbacks
     * make.
     */
    val uiState = _uiState

    /**
     * The video and activity arguments are used only for PlayerAsyncInitialized, and every event
     * other than ToggleStatus and PlayerAsyncInitialized is ignored.
     */
    fun handleEvent(videoEvent: VideoEvent, video: Video, activity: ComponentActivity) {
        when (videoEvent) {
            is VideoEvent.ToggleStatus -> {
                togglePlayerStatus()
            }

            is VideoEvent.PlayerAsyncInitialized -> {
                // The player is stored before listeners and setup so that later ToggleStatus
                // events and onCleared can reach it.
                jwPlayer = videoEvent.jwPlayer
                initializeListeners(videoEvent.jwPlayer)
                setupPlayer(videoEvent.jwPlayer, video, activity)
            }

            else -> {}
        }
    }

    /**
     * Decides from the player's own state rather than from uiState, which updates only when
     * callbacks arrive.
     */
    private fun togglePlayerStatus() {
        if (jwPlayer.state == PlayerState.IDLE || jwPlayer.state == PlayerState.PAUSED) {
            jwPlayer.play()
        }

        if (jwPlayer.state == PlayerState.PLAYING) {
            jwPlayer.pause()
        }
    }

    private fun initializeListeners(jwPlayer: JWPlayer) {
        jwPlayer.addListener(EventType.READY, this)
        jwPlayer.addListener(EventType.PLAY, this)
        jwPlayer.addListener(EventType.PAUSE, this)
        jwPlayer.addListener(EventType.IDLE, this)
        jwPlayer.addListener(EventType.ERROR, this)
        jwPlayer.addListener(EventType.SETUP_ERROR, this)
        jwPlayer.addListener(EventType.COMPLETE, completeListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Returns early when PlayerAsyncInitialized never arrived, since reading an unset lateinit
        // property throws UninitializedPropertyAccessException.
        if (!this::jwPlayer.isInitialized) return
        jwPlayer.removeListener(EventType.READY, this)
        jwPlayer.removeListener(EventType.PLAY, this)
        jwPlayer.removeListener(EventType.PAUSE, this)
        jwPlayer.removeListener(EventType.IDLE, this)
        jwPlayer.removeListener(EventType.ERROR, this)
        jwPlayer.removeListener(EventType.SETUP_ERROR, this)
        jwPlayer.removeListener(EventType.COMPLETE, completeListener)
    }

    /**
     * Builds the config and calls setup on the given player; it registers no listeners itself.
     */
    fun setupPlayer(jwPlayer: JWPlayer, video: Video, activity: ComponentActivity) {
        val playlistItem = PlaylistItem.Builder()
            .file(video.hlsUrl)
            .build()

        // The playlist holds exactly one item, so repeat replays that same stream.
        val playlist : ArrayList<PlaylistItem> = ArrayList()
        playlist.add(playlistItem)

        val uiConfig = UiConfig.Builder()
            .apply { if (background) hideAllControls() }
            .build()

        // Controls are hidden (background player only) and the video fills the view, because this
        // player is a decorative background rather than an interactive one.
        val config = PlayerConfig.Builder()
            .playlist(playlist)
            .uiConfig(uiConfig)
            .stretching("fill")

        // Autostart, mute and repeat together keep the background looping silently without user
        // input; the foreground player only autostarts.
        jwPlayer.setup(config.autostart(true).mute(background).repeat(background).build())
    }

    override fun onReady(event: ReadyEvent) {
        // READY maps to IDLE, meaning loaded but not yet playing as far as the UI is concerned.
        _uiState.value = _uiState.value.copy(playerState = PlayerState.IDLE)
    }

    override fun onPlay(event: PlayEvent) {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.PLAYING)
    }

    override fun onPause(event: PauseEvent) {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.PAUSED)
    }

    override fun onIdle(event: IdleEvent) {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.IDLE)
    }

    override fun onError(event: ErrorEvent) {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.ERROR)
    }

    /**
     * The event parameter is nullable, but it is never read, so a null event still sets ERROR.
     */
    override fun onSetupError(event: SetupErrorEvent?) {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.ERROR)
    }

    /**
     * Reached only through completeListener, not through an interface override.
     */
    private fun onComplete() {
        _uiState.value = _uiState.value.copy(playerState = PlayerState.COMPLETE)
    }
}
