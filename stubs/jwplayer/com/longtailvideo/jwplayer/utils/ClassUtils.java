// Stand-in for the player SDK, which is not served here: class lookups (only the library's own files use it).
package com.longtailvideo.jwplayer.utils;

public class ClassUtils {
    public static boolean isAvailable(String className) {
        return false;
    }
}
