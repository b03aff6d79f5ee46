// Stand-in for the player SDK, which is not served here: one item of a playlist.
package com.jwplayer.pub.api.media.playlists;

import java.util.List;

public class PlaylistItem {
    private final String file;

    private PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    // No external metadata in this stand-in
    public List<ExternalMetadata> getExternalMetadata() {
        return null;
    }

    public static class Builder {
        private String file;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(file);
        }
    }
}
