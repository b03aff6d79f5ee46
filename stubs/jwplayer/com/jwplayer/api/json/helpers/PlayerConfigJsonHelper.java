// Stand-in for the player SDK, which is not served here: turns a player config into JSON (only the library's own files use it).
package com.jwplayer.api.json.helpers;

public class PlayerConfigJsonHelper {
}
