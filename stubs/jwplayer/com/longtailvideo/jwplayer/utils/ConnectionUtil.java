// Stand-in for the player SDK, which is not served here: connection helpers (only the library's own files use it).
package com.longtailvideo.jwplayer.utils;

public class ConnectionUtil {
}
