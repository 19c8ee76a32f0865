package com.qiniu.pili.droid.rtcstreaming;

/**
 * 统计信息回调
 */
public interface RTCStreamStatsCallback {

    /**
     * 统计信息改变监听器
     */
    void onStreamStatsChanged(String userId, int key, int value);
}
