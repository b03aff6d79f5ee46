// Stand-in for the player SDK, which is not served here: reports connection changes (only the library's own files use it).
package com.longtailvideo.jwplayer.analytics;

import android.content.Context;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

public class ConnectionReporter {
    public ConnectionReporter(Context context, LifecycleEventDispatcher lifecycleEventDispatcher, Pinger pinger) {
    }
}
