// Stand-in for the player SDK, which is not served here: a buffer event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;

public class BufferEvent extends Event {
    /**
     * oldState and reason are dropped in this stub.
     */
    public BufferEvent(JWPlayer player, PlayerState oldState, BufferReason reason) {
        super(player);
    }
}
