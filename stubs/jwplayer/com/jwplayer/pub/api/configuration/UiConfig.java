// Stand-in for the player SDK, which is not served here: which player controls are shown.
package com.jwplayer.pub.api.configuration;

public class UiConfig {
    private final boolean allControlsHidden;

    private UiConfig(boolean allControlsHidden) {
        this.allControlsHidden = allControlsHidden;
    }

    public boolean areAllControlsHidden() {
        return allControlsHidden;
    }

    public static class Builder {
        private boolean allControlsHidden = false;

        public Builder hideAllControls() {
            allControlsHidden = true;
            return this;
        }

        public UiConfig build() {
            return new UiConfig(allControlsHidden);
        }
    }
}
