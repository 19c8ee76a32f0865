// Stand-in for the Qiniu RTC streaming SDK (not served): audio sources that can be muted.
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCAudioSource {
    MIC, SPEAKER, MIXAUDIO
}
