/*
 * Callback interface receiving an integer audio level for a given user identifier.
 */
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCAudioLevelCallback {
    void onAudioLevel(String userId, int level);
}
