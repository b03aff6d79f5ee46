// Stand-in for the player SDK, which is not served here: a library feature a config uses (only the library's own files use it).
package com.longtailvideo.jwplayer.features.usage;

public enum UsedFeature {
}
