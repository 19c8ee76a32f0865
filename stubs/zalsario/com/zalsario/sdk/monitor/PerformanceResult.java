// Stand-in for the WebView monitor's PerformanceResult: one page's timings as the page scripts sent them.
package com.zalsario.sdk.monitor;

public final class PerformanceResult {
    public final String timing;
    public final String url;
    public final long firstScreen;
    public final long whiteScreen;
    public final String jsErrors;

    public PerformanceResult(String timing, String url, long firstScreen, long whiteScreen, String jsErrors) {
        this.timing = timing;
        this.url = url;
        this.firstScreen = firstScreen;
        this.whiteScreen = whiteScreen;
        this.jsErrors = jsErrors;
    }

    @Override
    public String toString() {
        return "url=" + url + ";firstscreen=" + firstScreen + ";whiteScreen=" + whiteScreen
                + ";errors=" + jsErrors + ";timing=" + timing;
    }
}
