// Stand-in for the player SDK, which is not served here: hands host lifecycle events to observers (only the library's own files use it).
package com.jwplayer.lifecycle;

public class LifecycleEventDispatcher {
    /**
     * Observers are dropped in this stub and never called.
     */
    public void addObserver(LifecycleEvent event, Object observer) {
    }
}
