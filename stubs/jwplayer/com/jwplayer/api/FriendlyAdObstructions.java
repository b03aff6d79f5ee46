// Stand-in for the player SDK, which is not served here: friendly ad obstructions (only the library's own files use it).
package com.jwplayer.api;

public class FriendlyAdObstructions {
}
