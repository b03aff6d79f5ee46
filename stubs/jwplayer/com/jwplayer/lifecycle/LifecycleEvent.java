// Stand-in for the player SDK, which is not served here: host lifecycle events (only the library's own files use it).
package com.jwplayer.lifecycle;

public enum LifecycleEvent {
    ON_PAUSE,
    ON_RESUME,
    ON_STOP,
    ON_DESTROY
}
