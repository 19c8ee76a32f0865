// Stand-in for the HEVC checker of the bundled CNC player (not served): asks the platform codec
// list for an HEVC decoder.
package com.renvavan.mediaplayer.sdk.lib.utils.hevc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class HevcSupportChecker {

    public static boolean isHevcSupported() {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/hevc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
