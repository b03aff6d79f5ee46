// Stand-in for the player SDK, which is not served here: what the player controller offers (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.PauseReason;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.markers.CueMarker;

import java.util.List;

public interface PlayerControl {
    PlayerProxy getPlayerProxy();

    PlayerConfig getConfig();

    void setPauseReason(PauseReason pauseReason);

    void setCuePoints(List<CueMarker> cuePoints);

    void applyPendingProviderChange();

    void dispatchLoadingBuffer();
}
