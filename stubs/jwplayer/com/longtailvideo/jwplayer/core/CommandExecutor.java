// Stand-in for the player SDK, which is not served here: runs script commands in the web player (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

import com.longtailvideo.jwplayer.features.usage.UsedFeature;

public class CommandExecutor {
    public boolean playerReady;
    public Object bridge;
    public CommandQueue queue;

    public void execute(String command, boolean persistent, boolean queued, UsedFeature... features) {
    }
}
