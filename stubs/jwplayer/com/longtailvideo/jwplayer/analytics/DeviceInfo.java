// Stand-in for the player SDK, which is not served here: device details for analytics (only the library's own files use it).
package com.longtailvideo.jwplayer.analytics;

public class DeviceInfo {
    public DeviceInfo(String appName, String packageName, String version, String model, boolean captioningEnabled, boolean touchExplorationEnabled, String codecNames, int deviceType) {
    }
}
