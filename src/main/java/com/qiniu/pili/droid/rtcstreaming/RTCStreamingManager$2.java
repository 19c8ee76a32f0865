package com.qiniu.pili.droid.rtcstreaming;

import com.qiniu.pili.droid.rtcstreaming.core.ConferenceEngine;

class RTCStreamingManager$2 implements ConferenceEngine.JoinCallback {
    RTCStartConferenceCallback callback;
    RTCStreamingManager manager;

    @Override
    public void onJoinSuccess() {
        // The engine has joined, so if local setup fails, leave the room rather than stay
        // half-joined.
        if (!this.manager.startConferenceInternal(this.callback)) {
            this.manager.engine.leaveRoom();
        }
    }

    @Override
    public void onJoinFailed(int ret) {
        this.manager.notifyStartResult(this.callback, ret);
    }
}
