// Stand-in for the statistics reporting of the bundled CNC player (not served): reporter for on-demand playback.
package com.renvavan.mediaplayer.sdk.lib.stats;

public class VodStatsReporter extends StatsReporter {
    private static final VodStatsReporter INSTANCE = new VodStatsReporter();

    public static VodStatsReporter getInstance() {
        return INSTANCE;
    }
}
