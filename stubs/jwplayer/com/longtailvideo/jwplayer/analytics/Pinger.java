// Stand-in for the player SDK, which is not served here: the analytics pinger (only the library's own files use it).
package com.longtailvideo.jwplayer.analytics;

public class Pinger {
    public void setScreenSize(String screenSize) {
    }

    public void setConnectionType(int connectionType) {
    }
}
