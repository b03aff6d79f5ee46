// Stand-in for the player SDK, which is not served here: external metadata of a playlist item (only the library's own files use it).
package com.jwplayer.pub.api.media.playlists;

public class ExternalMetadata {
    /**
     * Both times are always 0 in this stub.
     */
    public double getStartTime() {
        return 0.0;
    }

    public double getEndTime() {
        return 0.0;
    }
}
