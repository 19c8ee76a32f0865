// Stand-in for the Qiniu streaming SDK (not served): takes raw frames for the encoder. There is
// no encoder, so frames are dropped.
package com.qiniu.pili.droid.streaming;

public class StreamingManager {

    public void inputVideoFrame(byte[] data, int width, int height, int rotation, boolean mirror, int fmt, long timestampNs) {
    }

    public void inputAudioFrame(byte[] data, long timestampNs, boolean eof) {
    }
}
