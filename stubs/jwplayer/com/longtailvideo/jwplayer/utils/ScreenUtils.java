// Stand-in for the player SDK, which is not served here: screen size helpers (only the library's own files use it).
package com.longtailvideo.jwplayer.utils;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtils {
    public static Point getScreenSize(Activity activity) {
        return new Point();
    }

    public static String format(Point size) {
        return size.x + "x" + size.y;
    }
}
