// Stand-in for the media info of the bundled CNC player (not served): what the player knows of the stream.
package com.renvavan.mediaplayer.sdk.lib.mediainfo;

public class MediaMetaEntry {
    public int videoWidth;
    public int videoHeight;
    public long durationMs;
    public long bitRate;
}
