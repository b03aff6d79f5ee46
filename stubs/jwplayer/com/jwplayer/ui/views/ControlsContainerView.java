// Stand-in for the player SDK, which is not served here: the view holding the player controls (only the library's own files use it).
package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

public class ControlsContainerView extends FrameLayout {
    public ControlsContainerView(Context context) {
        super(context);
    }
}
