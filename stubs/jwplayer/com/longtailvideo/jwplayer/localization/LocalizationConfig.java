// Stand-in for the player SDK, which is not served here: the localization config (only the library's own files use it).
package com.longtailvideo.jwplayer.localization;

public class LocalizationConfig {
}
