// Stand-in for the player SDK, which is not served here: an external metadata event (only the library's own files use it).
package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

public class ExternalMetadataEvent extends Event {
    /**
     * The metadata is dropped in this stub.
     */
    public ExternalMetadataEvent(JWPlayer player, ExternalMetadata metadata) {
        super(player);
    }
}
