// Stand-in for the player SDK, which is not served here: a seek event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class SeekEvent extends Event {
    public SeekEvent(JWPlayer player) {
        super(player);
    }

    /**
     * Always 0 in this stub, whatever the seek target.
     */
    public double getOffset() {
        return 0.0;
    }
}
