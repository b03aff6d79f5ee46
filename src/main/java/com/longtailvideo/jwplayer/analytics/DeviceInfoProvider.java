/*
 * Collects app, build, accessibility and codec details of the running device into one DeviceInfo.
 * getDeviceInfo reads these from the Context and Build, classifies the device type from the model
 * name, and gets the codec list from getCodecNames, which joins the names through joinCodecNames.
 */
package com.longtailvideo.jwplayer.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;

import com.longtailvideo.jwplayer.Constants;

public final class DeviceInfoProvider {
    public static DeviceInfo getDeviceInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves applicationInfo null, so the name falls back to Unknown instead
        // of failing.
        String appName = applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo).toString() : "Unknown";
        String packageName = context.getPackageName();
        // With VERSION_CODE 2 this gives 4.18.0+2.
        String version = "4.18.0+" + Constants.VERSION_CODE;
        String model = Build.MODEL;
        // Fire TV models report 6, Kindle Fire tablets 8, everything else 1
        int deviceType;
        if (Build.MODEL.startsWith("AFT")) {
            deviceType = 6;
        } else {
            // A model beginning with KF counts only if it also ends in WI or WA, so KFXXWI gives
            // 8. Other models must equal one of the three listed names.
            boolean kindleFire = Build.MODEL.startsWith("KF") ? Build.MODEL.endsWith("WI") || Build.MODEL.endsWith("WA") : Build.MODEL.equals("Kindle Fire") || Build.MODEL.equals("KFOT") || Build.MODEL.equals("KFTT");
            deviceType = kindleFire ? 8 : 1;
        }
        // Reports whether system captions are enabled and whether touch exploration is on, both
        // read from system services at call time.
        return new DeviceInfo(appName, packageName, version, model, ((CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE)).isEnabled(), ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled(), getCodecNames(), deviceType);
    }

    private static String getCodecNames() {
        // Lists every codec, not only the ones commonly used.
        return joinCodecNames(new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos());
    }

    private static String joinCodecNames(MediaCodecInfo[] codecInfos) {
        // Commas go only between names: codecs named a and b give a,b, and a codec array with no
        // entries yields no names at all.
        String names = "";
        for (int i = 0; i < codecInfos.length; i++) {
            MediaCodecInfo codecInfo = codecInfos[i];
            if (i != codecInfos.length - 1) {
                names = names + codecInfo.getName() + ",";
            } else {
                names = names + codecInfo.getName();
            }
        }
        return names;
    }
}
