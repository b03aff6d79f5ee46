// Stand-in for the player SDK, which is not served here: an observer of ON_STOP (only the library's own files use it).
package com.jwplayer.lifecycle;

public interface OnStopObserver {
    void onStop();
}
