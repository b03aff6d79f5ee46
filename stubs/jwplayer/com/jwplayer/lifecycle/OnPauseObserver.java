// Stand-in for the player SDK, which is not served here: an observer of ON_PAUSE (only the library's own files use it).
package com.jwplayer.lifecycle;

public interface OnPauseObserver {
    void onPause();
}
