// Stand-in for the bundled CNC player (not served): why a recording stopped.
package com.renvavan.mediaplayer.sdk.lib.videoview.Record;

public enum RecordStopReason {
    NORMAL("正常结束"),
    PLAY_END("播放结束"),
    PERIOD_EXCEEDS("超过最长录制时长"),
    PERIOD_NOT_ENOUGH("未达到最短录制时长"),
    UNKNOW("未知原因");

    private final String reason;

    RecordStopReason(String reason) {
        this.reason = reason;
    }

    public String getReasonString() {
        return reason;
    }
}
