package com.qiniu.pili.droid.rtcstreaming;

import com.qiniu.pili.droid.rtcstreaming.core.ConferenceEngine;
import com.qiniu.pili.droid.rtcstreaming.util.Logger;

/**
 * Marks the manager joined only on success, which starts frame forwarding in onPreviewFrame and
 * onAudioSourceAvailable.
 */
class RTCConferenceManager$1 implements ConferenceEngine.JoinCallback {
    RTCStartConferenceCallback val$startCallback;
    RTCConferenceManager val$manager;

    @Override
    public void onJoinRoomSuccess() {
        Logger.DEFAULT.info("RTCConferenceManager", "onJoinRoomSuccess success !");
        val$manager.joined = true;
        val$startCallback.onStartConferenceSuccess();
    }

    @Override
    public void onJoinRoomFailed(int errorNo) {
        // A failure leaves joined unchanged, so no frames are forwarded.
        Logger.DEFAULT.error("RTCConferenceManager", "onJoinRoomFailed: " + errorNo);
        val$startCallback.onStartConferenceFailed(errorNo);
    }
}
