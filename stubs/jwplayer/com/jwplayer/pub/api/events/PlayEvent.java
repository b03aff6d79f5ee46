// Stand-in for the player SDK, which is not served here: the event dispatched for EventType.PLAY.
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

public class PlayEvent extends Event {
    public PlayEvent(JWPlayer player) {
        super(player);
    }
}
