// Stand-in for the media info reader of the bundled CNC player (not served): copies what the player reports.
package com.renvavan.mediaplayer.sdk.lib.mediainfo;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaInfoReader {
    private final IjkMediaPlayer player;

    public MediaInfoReader(IjkMediaPlayer player) {
        this.player = player;
    }

    public MediaMetaEntry read() {
        MediaMetaEntry entry = new MediaMetaEntry();
        entry.videoWidth = player.getVideoWidth();
        entry.videoHeight = player.getVideoHeight();
        entry.durationMs = player.getDuration();
        entry.bitRate = player.getBitRate();
        return entry;
    }
}
