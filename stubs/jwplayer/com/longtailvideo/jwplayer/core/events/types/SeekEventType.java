// Stand-in for the player SDK, which is not served here: internal seek event types (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events.types;

public enum SeekEventType {
    SEEK
}
