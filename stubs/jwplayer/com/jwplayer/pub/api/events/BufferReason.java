// Stand-in for the player SDK, which is not served here: why the player buffers (only the library's own files use it).
package com.jwplayer.pub.api.events;

public enum BufferReason {
    LOADING
}
