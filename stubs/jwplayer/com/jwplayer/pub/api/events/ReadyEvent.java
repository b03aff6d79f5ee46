// Stand-in for the player SDK, which is not served here: the event dispatched for EventType.READY.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class ReadyEvent extends Event {
    public ReadyEvent(JWPlayer player) {
        super(player);
    }
}
