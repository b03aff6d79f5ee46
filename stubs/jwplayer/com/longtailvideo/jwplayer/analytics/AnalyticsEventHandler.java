// Stand-in for the player SDK, which is not served here: the analytics event handler (only the library's own files use it).
package com.longtailvideo.jwplayer.analytics;

import com.longtailvideo.jwplayer.core.EventTracker;

public class AnalyticsEventHandler {
    public EventTracker tracker;
}
