// Stand-in for the player SDK, which is not served here: the fullscreen controller (only the library's own files use it).
package com.longtailvideo.jwplayer.fullscreen;

public class FullscreenController {
    public void setFullscreen(boolean fullscreen) {
    }
}
