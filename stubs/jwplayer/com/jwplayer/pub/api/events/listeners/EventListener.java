// Stand-in for the player SDK, which is not served here: the common type of the player's listeners.
package com.jwplayer.pub.api.events.listeners;

public interface EventListener {
}
