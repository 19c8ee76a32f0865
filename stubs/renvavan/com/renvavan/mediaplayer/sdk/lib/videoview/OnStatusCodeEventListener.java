// Stand-in for the bundled CNC player (not served): status codes of CNCVideoView.
package com.renvavan.mediaplayer.sdk.lib.videoview;

public interface OnStatusCodeEventListener {
    void onStatusCodeCallback(int code, String message);
}
