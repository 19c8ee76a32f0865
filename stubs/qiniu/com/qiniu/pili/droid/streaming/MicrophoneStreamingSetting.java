// Stand-in for the Qiniu streaming SDK (not served): microphone setting; keeps what it is given.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSCOEnabled;
    boolean captureAudioFrameOnly;
    boolean aecEnabled;

    public void setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
    }

    public void setCaptureAudioFrameOnly(boolean only) {
        captureAudioFrameOnly = only;
    }

    public void setAECEnabled(boolean enabled) {
        aecEnabled = enabled;
    }
}
