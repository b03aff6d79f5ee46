// Stand-in for the player SDK, which is not served here: a fullscreen event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class FullscreenEvent extends Event {
    /**
     * The fullscreen flag is dropped in this stub.
     */
    public FullscreenEvent(JWPlayer player, boolean fullscreen) {
        super(player);
    }
}
