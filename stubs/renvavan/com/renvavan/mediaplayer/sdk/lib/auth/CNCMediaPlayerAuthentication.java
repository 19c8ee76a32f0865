// Stand-in for the licence check of the bundled CNC player (not served): it always refuses.
package com.renvavan.mediaplayer.sdk.lib.auth;

import android.content.Context;

import cnc.cad.validsdk.ValidListener;

public class CNCMediaPlayerAuthentication {
    /** Status code reported for a refused licence. */
    public static final int STATUS_UNAUTHORIZED = 2001;

    /**
     * @return -1, licence check failed (after telling the listener)
     */
    public static int checkValid(Context context, ValidListener listener) {
        if (listener != null) {
            listener.onError(-1, "licence refused");
        }
        return -1;
    }

    /**
     * Maps a licence error code to the player's status code.
     */
    public static int getErrorCode(int validCode) {
        return STATUS_UNAUTHORIZED;
    }
}
