// Stand-in for the player SDK, which is not served here: the proxy to the web player (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

public interface PlayerProxy {
    PlayerModel getModel();

    void setProvider(String providerId);
}
