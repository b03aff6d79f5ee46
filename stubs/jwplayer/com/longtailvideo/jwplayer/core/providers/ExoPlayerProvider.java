// Stand-in for the player SDK, which is not served here: the media provider (only the library's own files use it).
package com.longtailvideo.jwplayer.core.providers;

import com.longtailvideo.jwplayer.player.ExoPlayerWrapper;

public class ExoPlayerProvider {
    public ExoPlayerWrapper player;

    public void stop() {
    }

    public String getProviderId() {
        return null;
    }
}
