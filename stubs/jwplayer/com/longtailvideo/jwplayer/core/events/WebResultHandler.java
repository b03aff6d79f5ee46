// Stand-in for the player SDK, which is not served here: hands web player results to listeners (only the library's own files use it).
package com.longtailvideo.jwplayer.core.events;

import java.util.ArrayList;
import java.util.List;

public class WebResultHandler {
    public List<WebResult.Listener> listeners = new ArrayList<>();
}
