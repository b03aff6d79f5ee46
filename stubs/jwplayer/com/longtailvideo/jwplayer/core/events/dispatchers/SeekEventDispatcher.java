// Stand-in for the player SDK, which is not served here: dispatches internal seek events (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events.dispatchers;

import com.longtailvideo.jwplayer.core.events.types.SeekEventType;

public class SeekEventDispatcher extends EventDispatcher<SeekEventType> {
}
