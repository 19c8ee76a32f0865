// Stand-in for the Qiniu RTC streaming SDK (not served): conference options; keeps what it is given.
// The callers use the short member names below.
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {

    public enum VIDEO_ENCODING_SIZE_RATIO {
        RATIO_16_9(16, 9);

        final int w;
        final int h;

        VIDEO_ENCODING_SIZE_RATIO(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum VIDEO_ENCODING_ORIENTATION {
        LAND, PORT
    }

    // 编码尺寸档位 0/1/2 的短边
    private static final int[] SIZE_LEVEL_SHORT_SIDE = {240, 480, 720};

    private VIDEO_ENCODING_SIZE_RATIO sizeRatio = VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9;
    private VIDEO_ENCODING_ORIENTATION orientation = VIDEO_ENCODING_ORIENTATION.PORT;
    private int sizeLevel = 1;
    private int fps;
    private int cValue;        // c(int): the callers pass 500; its meaning is not visible from them
    private boolean flag;      // a(boolean): likewise
    private int minBitrate;
    private int maxBitrate;

    public void a(VIDEO_ENCODING_SIZE_RATIO ratio) {
        sizeRatio = ratio;
    }

    public void a(VIDEO_ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
    }

    /**
     * Encoding size level.
     */
    public void a(int level) {
        sizeLevel = level;
    }

    /**
     * Bitrate range in bps.
     */
    public void a(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
    }

    public void a(boolean enabled) {
        flag = enabled;
    }

    /**
     * Video fps.
     */
    public void b(int fps) {
        this.fps = fps;
    }

    public void c(int value) {
        cValue = value;
    }

    /**
     * Encoding height, e.g. 1280 for level 2, 16:9, portrait.
     */
    public int c() {
        return orientation == VIDEO_ENCODING_ORIENTATION.PORT ? longSide() : shortSide();
    }

    /**
     * Encoding width, e.g. 720 for level 2, 16:9, portrait.
     */
    public int d() {
        return orientation == VIDEO_ENCODING_ORIENTATION.PORT ? shortSide() : longSide();
    }

    private int shortSide() {
        return SIZE_LEVEL_SHORT_SIDE[sizeLevel];
    }

    private int longSide() {
        return shortSide() * sizeRatio.w / sizeRatio.h;
    }
}
