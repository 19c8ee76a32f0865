// Stand-in for the Qiniu streaming SDK (not served): watermark setting (callers pass none).
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
