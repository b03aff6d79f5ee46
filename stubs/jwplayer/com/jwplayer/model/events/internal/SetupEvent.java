// Stand-in for the player SDK, which is not served here: the internal setup event (only the library's own files use it).
package com.jwplayer.model.events.internal;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;

public class SetupEvent {
    public SetupEvent(JWPlayer player, PlayerConfig config) {
    }
}
