// Stand-in for the player SDK, which is not served here: finds the features a config uses (only the library's own files use it).
package com.longtailvideo.jwplayer.features.usage;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public class FeatureScanner {
    public static UsedFeature[] scan(PlayerConfig config) {
        return new UsedFeature[0];
    }
}
