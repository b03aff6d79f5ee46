// Stand-in for the player SDK, which is not served here: the related-videos plugin (only the library's own files use it).
package com.longtailvideo.jwplayer.plugins;

import com.jwplayer.pub.api.configuration.RelatedConfig;

public class RelatedPlugin {
    public Object feed;

    public void setConfig(RelatedConfig config) {
    }
}
