// Stand-in for the proxy SDK's filelog Encoder: Base64 without line breaks, for header values.
package com.albetor.sdk.filelog.codec;

import android.util.Base64;

public final class Encoder {
    private Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
