// Stand-in for the player SDK, which is not served here: the web player's model (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import com.jwplayer.pub.api.media.markers.CueMarker;

import java.util.List;

public class PlayerModel {
    public void setCues(List<CueMarker> cues) {
    }

    public void set(String key, Object value) {
    }
}
