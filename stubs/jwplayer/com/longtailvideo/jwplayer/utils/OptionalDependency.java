// Stand-in for the player SDK, which is not served here: optional libraries the player may use (only the library's own files use it).
package com.longtailvideo.jwplayer.utils;

public enum OptionalDependency {
    IMA,
    CHROMECAST;

    public boolean present;
    public String className;
}
