// Stand-in for the Qiniu RTC streaming SDK (not served): result of joining a conference.
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStartConferenceCallback {
    void onStartConferenceSuccess();

    void onStartConferenceFailed(int errorCode);
}
