// Stand-in for the settings of the bundled CNC player (not served): one settings object with the
// defaults below (live playback on a SurfaceView, no proxy, no hardware decoding); keeps what it is given.
package com.renvavan.mediaplayer.sdk.lib.settings;

public class CNCSDKSettings {
    private static final CNCSDKSettings INSTANCE = new CNCSDKSettings();

    private int bufferingTimeInMs = 0;
    private int catchLiveDelayTimeInMs = 6000;
    private int connectionTimeoutInSecond = 30;
    private int framedrop = 3;
    private int minMp4RecodingTimeInMs = 3000;
    private int maxMp4RecodingTimeInMs = 60000;
    private int minGifRecodingTimeInMs = 100;
    private int maxGifRecodingTimeInMs = 30000;
    private String fileRecodingPath;

    public static CNCSDKSettings getInstance() {
        return INSTANCE;
    }

    public boolean isLive() {
        return true;
    }

    public int getLogLevel() {
        return 0;
    }

    public boolean isEnableQos() {
        return false;
    }

    public boolean isUsingCatchLiveDelay() {
        return false;
    }

    public synchronized int getCatchLiveDelayTimeInMs() {
        return catchLiveDelayTimeInMs;
    }

    public synchronized void setCatchLiveDelayTimeInMs(int ms) {
        catchLiveDelayTimeInMs = ms;
    }

    public synchronized int getBufferingTimeInMs() {
        return bufferingTimeInMs;
    }

    public synchronized void setBufferingTimeInMs(int ms) {
        bufferingTimeInMs = ms;
    }

    public boolean isEnableConnectionTimeout() {
        return true;
    }

    public synchronized int getConnectionTimeoutInSecond() {
        return connectionTimeoutInSecond;
    }

    public synchronized void setConnectionTimeoutInSecond(int seconds) {
        connectionTimeoutInSecond = seconds;
    }

    public synchronized int getFramedrop() {
        return framedrop;
    }

    public synchronized void setFramedrop(int framedrop) {
        this.framedrop = framedrop;
    }

    public synchronized int getMinMp4RecodingTimeInMs() {
        return minMp4RecodingTimeInMs;
    }

    public synchronized void setMinMp4RecodingTimeInMs(int ms) {
        minMp4RecodingTimeInMs = ms;
    }

    public synchronized int getMaxMp4RecodingTimeInMs() {
        return maxMp4RecodingTimeInMs;
    }

    public synchronized void setMaxMp4RecodingTimeInMs(int ms) {
        maxMp4RecodingTimeInMs = ms;
    }

    public synchronized int getMinGifRecodingTimeInMs() {
        return minGifRecodingTimeInMs;
    }

    public synchronized int getMaxGifRecodingTimeInMs() {
        return maxGifRecodingTimeInMs;
    }

    public synchronized void setMaxGifRecodingTimeInMs(int ms) {
        maxGifRecodingTimeInMs = ms;
    }

    public synchronized String getFileRecodingPath() {
        return fileRecodingPath;
    }

    public synchronized void setFileRecodingPath(String path) {
        fileRecodingPath = path;
    }

    public float getCurrentSelectedSpeed() {
        return 1.0f;
    }

    public boolean isUsingHWHevcAvc() {
        return false;
    }

    public boolean isEnableSurfaceView() {
        return true;
    }

    public boolean isEnableTextureView() {
        return false;
    }

    public boolean isEnableNoView() {
        return false;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return false;
    }

    public boolean isUsingMediaCodec() {
        return false;
    }

    public boolean isUsingMediaCodecAutoRotate() {
        return false;
    }

    public boolean isUsingOpenSLES() {
        return false;
    }

    public boolean isDisableDecodeVideoInBackground() {
        return false;
    }

    public boolean isEnhanceVideoDecodeQuality() {
        return false;
    }

    public String getOverlayFormat() {
        return null;
    }

    public String getMp4DrmHeadKey() {
        return "";
    }

    public String getMp4DrmBodyKey() {
        return "";
    }

    public boolean isEnableFirstScreenAcceleration() {
        return false;
    }

    public boolean isUsingSocks4() {
        return false;
    }

    public boolean isUsingSocks5() {
        return false;
    }

    public boolean isUsingHttp() {
        return false;
    }

    public boolean isUsingHttps() {
        return false;
    }

    public String getProxyHostname() {
        return "";
    }

    public String getProxyPort() {
        return "";
    }

    public String getProxyUsername() {
        return "";
    }

    public String getProxyPassword() {
        return "";
    }

    public boolean isEnableBackgroundPlay() {
        return false;
    }

    public boolean isEnableBackgroundRecoding() {
        return false;
    }
}
