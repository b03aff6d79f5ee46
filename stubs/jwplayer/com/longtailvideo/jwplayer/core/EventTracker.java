// Stand-in for the player SDK, which is not served here: the analytics event tracker (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

public class EventTracker {
    public void track(String event) {
    }
}
