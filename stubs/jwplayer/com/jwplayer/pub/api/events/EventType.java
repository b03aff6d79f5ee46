// Stand-in for the player SDK, which is not served here: the events a player dispatches, each with the listener type it calls.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.events.listeners.EventListener;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum EventType {
    READY(VideoPlayerEvents.OnReadyListener.class),
    PLAY(VideoPlayerEvents.OnPlayListener.class),
    PAUSE(VideoPlayerEvents.OnPauseListener.class),
    IDLE(VideoPlayerEvents.OnIdleListener.class),
    ERROR(VideoPlayerEvents.OnErrorListener.class),
    SETUP_ERROR(VideoPlayerEvents.OnSetupErrorListener.class),
    COMPLETE(VideoPlayerEvents.OnCompleteListener.class);

    private final Class<? extends EventListener> listenerClass;

    EventType(Class<? extends EventListener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    public Class<? extends EventListener> getListenerClass() {
        return listenerClass;
    }
}
