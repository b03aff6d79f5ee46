// Stand-in for the player SDK, which is not served here: the library's secrets (none here) (only the library's own files use it).
package com.longtailvideo.jwplayer.core;

public class SdkSecrets {
}
