// Stand-in for the player SDK, which is not served here: dispatches internal viewability events (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events.dispatchers;

public class ViewabilityEventDispatcher {
}
