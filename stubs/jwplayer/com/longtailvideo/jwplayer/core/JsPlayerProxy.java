// Stand-in for the player SDK, which is not served here: the script proxy to the web player (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

public class JsPlayerProxy implements PlayerProxy {
    @Override
    public PlayerModel getModel() {
        return null;
    }

    @Override
    public void setProvider(String providerId) {
    }
}
