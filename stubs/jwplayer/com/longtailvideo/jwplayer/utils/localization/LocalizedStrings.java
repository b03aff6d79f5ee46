// Stand-in for the player SDK, which is not served here: localized strings (only the library's own files use it).
package com.longtailvideo.jwplayer.utils.localization;

public class LocalizedStrings {
}
