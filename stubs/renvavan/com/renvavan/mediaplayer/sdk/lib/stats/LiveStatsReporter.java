// Stand-in for the statistics reporting of the bundled CNC player (not served): reporter for live playback.
package com.renvavan.mediaplayer.sdk.lib.stats;

public class LiveStatsReporter extends StatsReporter {
    private static final LiveStatsReporter INSTANCE = new LiveStatsReporter();

    public static LiveStatsReporter getInstance() {
        return INSTANCE;
    }
}
