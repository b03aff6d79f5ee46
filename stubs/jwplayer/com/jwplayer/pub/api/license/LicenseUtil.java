// Stand-in for the player SDK, which is not served here: keeps the licence key; no key is accepted.
package com.jwplayer.pub.api.license;

import android.content.Context;

public class LicenseUtil {
    private static volatile String licenseKey;

    public void setLicenseKey(Context context, String key) {
        licenseKey = key;
    }

    public static String getLicenseKey() {
        return licenseKey;
    }

    // This stand-in has no way to check a key, so it accepts none
    public static boolean isAccepted(String key) {
        return false;
    }
}
