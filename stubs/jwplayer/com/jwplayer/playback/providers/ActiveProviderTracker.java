// Stand-in for the player SDK, which is not served here: tracks the active media provider (only the library's own files use it).
package com.jwplayer.playback.providers;

import com.longtailvideo.jwplayer.core.providers.ExoPlayerProvider;

public class ActiveProviderTracker {
    public ExoPlayerProvider getActiveProvider() {
        return null;
    }
}
