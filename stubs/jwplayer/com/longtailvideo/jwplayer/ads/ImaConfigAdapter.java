// Stand-in for the player SDK, which is not served here: adapts a config for ads (only the library's own files use it).
package com.longtailvideo.jwplayer.ads;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public class ImaConfigAdapter {
    public static PlayerConfig adapt(PlayerConfig config) {
        return config;
    }
}
