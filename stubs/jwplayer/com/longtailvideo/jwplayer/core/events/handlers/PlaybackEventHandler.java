// Stand-in for the player SDK, which is not served here: handles playback events (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events.handlers;

public class PlaybackEventHandler {
}
