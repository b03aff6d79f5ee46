// Stand-in for the player SDK, which is not served here: a cue marker (only the library's own files use it).
package com.jwplayer.pub.api.media.markers;

public class CueMarker {
}
