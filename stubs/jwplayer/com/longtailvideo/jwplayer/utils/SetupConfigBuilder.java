// Stand-in for the player SDK, which is not served here: builds the web player's setup config (only the library's own files use it).
package com.longtailvideo.jwplayer.utils;

import com.jwplayer.api.json.helpers.PlayerConfigJsonHelper;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.analytics.DeviceInfo;
import com.longtailvideo.jwplayer.localization.LocalizationConfig;
import com.longtailvideo.jwplayer.utils.localization.LocalizedStrings;

public class SetupConfigBuilder {
    public static String build(PlayerConfig config, DeviceInfo deviceInfo, LocalizationConfig localizationConfig, LocalizedStrings localizedStrings, PlayerConfigJsonHelper helper, boolean imaAvailable, boolean chromecastAvailable) {
        return "{}";
    }
}
