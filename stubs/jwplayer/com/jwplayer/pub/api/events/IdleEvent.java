// Stand-in for the player SDK, which is not served here: the event dispatched for EventType.IDLE.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class IdleEvent extends Event {
    public IdleEvent(JWPlayer player) {
        super(player);
    }
}
