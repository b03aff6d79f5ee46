// Stand-in for the player SDK, which is not served here: the event dispatched for EventType.PAUSE.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PauseEvent extends Event {
    public PauseEvent(JWPlayer player) {
        super(player);
    }
}
