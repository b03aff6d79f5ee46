// Stand-in for the player SDK, which is not served here: the cast controller (only the library's own files use it).
package com.jwplayer.cast;

public class CastController {
    public Session session;

    /**
     * Always false in this stub, even while casting.
     */
    public boolean isCasting() {
        return false;
    }

    public static class Session {
        public int getPlaylistIndex() {
            return 0;
        }
    }
}
