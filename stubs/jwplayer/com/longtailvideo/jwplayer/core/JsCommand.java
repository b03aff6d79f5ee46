// Stand-in for the player SDK, which is not served here: one script command (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import com.longtailvideo.jwplayer.features.usage.UsedFeature;

public class JsCommand {
    public final String command;
    public final boolean persistent;
    public final UsedFeature[] features;

    public JsCommand(String command, boolean persistent, UsedFeature[] features) {
        this.command = command;
        this.persistent = persistent;
        this.features = features;
    }
}
