// Stand-in for the advanced options of the bundled CNC player (not served): applied to each new
// player; the caller overrides apply() to set its own options.
package com.renvavan.mediaplayer.sdk.lib.settings;

public class AdvancedOptionsSetting {
    public void apply() {
    }
}
