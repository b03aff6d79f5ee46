// Stand-in for the player SDK, which is not served here: wraps the media player (only the library's own files use it).
package com.longtailvideo.jwplayer.player;

import androidx.media3.exoplayer.PlayerMessage;

import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

public class ExoPlayerWrapper {
    public interface MetadataCallback {
        void onMetadataReached(ExternalMetadata metadata);
    }

    public PlayerMessage createMessage(int positionMs, ExternalMetadata metadata, MetadataCallback callback) {
        return null;
    }
}
