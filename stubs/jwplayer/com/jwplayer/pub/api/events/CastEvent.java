// Stand-in for the player SDK, which is not served here: a cast event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class CastEvent extends Event {
    public CastEvent(JWPlayer player) {
        super(player);
    }

    /**
     * Always false in this stub, even for an active cast.
     */
    public boolean isActive() {
        return false;
    }
}
