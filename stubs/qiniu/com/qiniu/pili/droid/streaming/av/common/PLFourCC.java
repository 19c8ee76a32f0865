// Stand-in for the Qiniu streaming SDK (not served): pixel format codes of camera and mixed frames.
package com.qiniu.pili.droid.streaming.av.common;

public class PLFourCC {
    // four-character codes, first letter in the low byte
    public static final int FOURCC_I420 = 'I' | '4' << 8 | '2' << 16 | '0' << 24;
    public static final int FOURCC_NV21 = 'N' | 'V' << 8 | '2' << 16 | '1' << 24;
}
