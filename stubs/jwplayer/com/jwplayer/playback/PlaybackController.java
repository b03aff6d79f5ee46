// Stand-in for the player SDK, which is not served here: the playback controller (only the library's own files use it).
package com.jwplayer.playback;

public class PlaybackController {
    /**
     * Does nothing in this stub; the real controller starts playback.
     */
    public void play() {
    }

    public void pause() {
    }
}
