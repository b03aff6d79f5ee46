// Stand-in for the player SDK, which is not served here: the player's state holder (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;

public class PlayerStateHandler {
    public PlayerConfig config;
    public PlayerState state = PlayerState.IDLE;

    public void reset() {
    }
}
