// Stand-in for the player SDK, which is not served here: the related-videos config (only the library's own files use it).
package com.jwplayer.pub.api.configuration;

public class RelatedConfig {
}
