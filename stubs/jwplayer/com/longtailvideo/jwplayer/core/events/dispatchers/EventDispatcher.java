// Stand-in for the player SDK, which is not served here: dispatches internal events of one kind (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events.dispatchers;

import com.jwplayer.pub.api.events.listeners.EventListener;

public class EventDispatcher<T> {
    public void addListener(T eventType, EventListener listener) {
    }

    public void dispatch(T eventType, Object event) {
    }
}
