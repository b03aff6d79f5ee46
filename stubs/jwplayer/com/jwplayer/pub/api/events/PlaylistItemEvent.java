// Stand-in for the player SDK, which is not served here: a playlist item event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlaylistItemEvent extends Event {
    public PlaylistItemEvent(JWPlayer player) {
        super(player);
    }

    /**
     * Always null in this stub, unlike the real event.
     */
    public PlaylistItem getPlaylistItem() {
        return null;
    }
}
