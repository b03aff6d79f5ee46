// Stand-in for the player SDK, which is not served here: the player's setup config and its builder.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

/**
 * Holds setup options in nullable fields filled by its Builder, whose copy constructor lets an
 * existing config be rebuilt with some options changed.
 */
public class PlayerConfig {
    private final List<PlaylistItem> playlist;
    private final Integer playlistIndex;
    private final UiConfig uiConfig;
    private final String stretching;
    private final Boolean autostart;
    private final Boolean mute;
    private final Boolean repeat;

    private PlayerConfig(Builder builder) {
        playlist = builder.playlist;
        playlistIndex = builder.playlistIndex;
        uiConfig = builder.uiConfig;
        stretching = builder.stretching;
        autostart = builder.autostart;
        mute = builder.mute;
        repeat = builder.repeat;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public Integer getPlaylistIndex() {
        return playlistIndex;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    public String getStretching() {
        return stretching;
    }

    public Boolean getAutostart() {
        return autostart;
    }

    public Boolean getMute() {
        return mute;
    }

    public Boolean getRepeat() {
        return repeat;
    }

    // No related-videos config in this stand-in
    public RelatedConfig getRelatedConfig() {
        return null;
    }

    public static class Builder {
        private List<PlaylistItem> playlist;
        private Integer playlistIndex;
        private UiConfig uiConfig;
        private String stretching;
        private Boolean autostart;
        private Boolean mute;
        private Boolean repeat;

        public Builder() {
        }

        public Builder(PlayerConfig config) {
            playlist = config.playlist;
            playlistIndex = config.playlistIndex;
            uiConfig = config.uiConfig;
            stretching = config.stretching;
            autostart = config.autostart;
            mute = config.mute;
            repeat = config.repeat;
        }

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder playlistIndex(Integer playlistIndex) {
            this.playlistIndex = playlistIndex;
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public Builder stretching(String stretching) {
            this.stretching = stretching;
            return this;
        }

        public Builder autostart(Boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public Builder mute(Boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder repeat(Boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
