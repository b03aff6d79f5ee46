// Stand-in for the player SDK, which is not served here: the cast listener interface (only the library's own files use it).
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.CastEvent;

public interface CastingEvents {
    interface OnCastListener extends EventListener {
        void onCast(CastEvent event);
    }
}
