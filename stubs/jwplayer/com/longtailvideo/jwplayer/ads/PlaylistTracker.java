// Stand-in for the player SDK, which is not served here: tracks the playlist for ads (only the library's own files use it).
package com.longtailvideo.jwplayer.ads;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.core.events.dispatchers.PlaylistEventDispatcher;

public class PlaylistTracker {
    public PlaylistTracker(LifecycleEventDispatcher lifecycleEventDispatcher, PlaylistEventDispatcher playlistEventDispatcher) {
    }
}
