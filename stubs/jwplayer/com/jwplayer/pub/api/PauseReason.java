// Stand-in for the player SDK, which is not served here: why playback was paused.
package com.jwplayer.pub.api;

public enum PauseReason {
    CLICK_THROUGH
}
