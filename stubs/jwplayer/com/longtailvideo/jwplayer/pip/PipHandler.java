// Stand-in for the player SDK, which is not served here: the picture-in-picture handler (only the library's own files use it).
package com.longtailvideo.jwplayer.pip;

import android.app.Activity;

public class PipHandler {
    public Activity activity;

    public boolean isPipEnabled() {
        return false;
    }
}
