// Stand-in for the Qiniu streaming SDK (not served): stream statistics listener.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
