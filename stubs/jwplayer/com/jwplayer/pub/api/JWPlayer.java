// Stand-in for the player SDK, which is not served here: a player that keeps its config, state and listeners and renders nothing.
package com.jwplayer.pub.api;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.CompleteEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.license.LicenseUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the config, state and fullscreen flag, with listeners stored per event type; setup, play,
 * pause and stop change state and dispatch the matching event, and nothing is rendered.
 */
public class JWPlayer {
    public static final int SETUP_ERROR_MISSING_LICENSE_KEY = 100011;
    public static final int SETUP_ERROR_INVALID_LICENSE_KEY = 100012;

    public interface PlayerInitializationListener {
        void onPlayerInitialized(JWPlayer player);
    }

    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);
    private PlayerConfig config = new PlayerConfig.Builder().build();
    private PlayerState state = PlayerState.IDLE;
    // True only after a setup that passed the licence check
    private boolean ready = false;
    private double position = 0.0;
    private double duration = 0.0;
    private boolean fullscreen = false;

    /**
     * Keeps the config, then checks the licence key. A refused key dispatches SETUP_ERROR and the
     * player stays idle.
     */
    public void setup(PlayerConfig playerConfig) {
        config = playerConfig;
        ready = false;
        state = PlayerState.IDLE;
        position = 0.0;
        duration = 0.0;
        String key = LicenseUtil.getLicenseKey();
        // LicenseUtil here accepts no key, so every setup ends in SETUP_ERROR and ready stays
        // false, which makes play a no-op; the SDK becomes ready with a valid key.
        if (!LicenseUtil.isAccepted(key)) {
            if (key == null || key.isEmpty()) {
                dispatch(EventType.SETUP_ERROR, new SetupErrorEvent(this, "Missing license key", SETUP_ERROR_MISSING_LICENSE_KEY));
            } else {
                dispatch(EventType.SETUP_ERROR, new SetupErrorEvent(this, "Invalid license key", SETUP_ERROR_INVALID_LICENSE_KEY));
            }
            return;
        }
        ready = true;
        dispatch(EventType.READY, new ReadyEvent(this));
        if (Boolean.TRUE.equals(config.getAutostart())) {
            play();
        }
    }

    public void play() {
        if (!ready || state == PlayerState.PLAYING) {
            return;
        }
        state = PlayerState.PLAYING;
        dispatch(EventType.PLAY, new PlayEvent(this));
    }

    public void pause() {
        if (state != PlayerState.PLAYING) {
            return;
        }
        state = PlayerState.PAUSED;
        dispatch(EventType.PAUSE, new PauseEvent(this));
    }

    public void stop() {
        if (state == PlayerState.IDLE) {
            return;
        }
        state = PlayerState.IDLE;
        position = 0.0;
        dispatch(EventType.IDLE, new IdleEvent(this));
    }

    public PlayerState getState() {
        return state;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    /**
     * Nothing advances position or duration, so both stay 0.0, unlike the SDK, which reports
     * playback time in seconds.
     */
    public double getPosition() {
        return position;
    }

    public double getDuration() {
        return duration;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * Only the flag is stored; allowRotation is ignored and no view change or event follows.
     */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        this.fullscreen = fullscreen;
    }

    /**
     * Returns false when the listener does not fit the event type.
     */
    public boolean addListener(EventType eventType, EventListener listener) {
        if (!eventType.getListenerClass().isInstance(listener)) {
            return false;
        }
        List<EventListener> list = listeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventType, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return true;
    }

    public boolean removeListener(EventType eventType, EventListener listener) {
        List<EventListener> list = listeners.get(eventType);
        return list != null && list.remove(listener);
    }

    private void dispatch(EventType eventType, Object event) {
        List<EventListener> list = listeners.get(eventType);
        if (list == null) {
            return;
        }
        // A copy, so a listener may add or remove listeners while being called
        for (EventListener listener : new ArrayList<>(list)) {
            switch (eventType) {
                case READY: ((VideoPlayerEvents.OnReadyListener) listener).onReady((ReadyEvent) event); break;
                case PLAY: ((VideoPlayerEvents.OnPlayListener) listener).onPlay((PlayEvent) event); break;
                case PAUSE: ((VideoPlayerEvents.OnPauseListener) listener).onPause((PauseEvent) event); break;
                case IDLE: ((VideoPlayerEvents.OnIdleListener) listener).onIdle((IdleEvent) event); break;
                case ERROR: ((VideoPlayerEvents.OnErrorListener) listener).onError((ErrorEvent) event); break;
                case SETUP_ERROR: ((VideoPlayerEvents.OnSetupErrorListener) listener).onSetupError((SetupErrorEvent) event); break;
                case COMPLETE: ((VideoPlayerEvents.OnCompleteListener) listener).onComplete((CompleteEvent) event); break;
            }
        }
    }
}
