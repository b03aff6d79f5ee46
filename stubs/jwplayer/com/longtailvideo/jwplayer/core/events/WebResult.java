// Stand-in for the player SDK, which is not served here: a result from the web player (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events;

public class WebResult {
    public interface Listener {
    }
}
