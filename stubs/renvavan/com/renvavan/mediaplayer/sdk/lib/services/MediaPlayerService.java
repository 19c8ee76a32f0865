// Stand-in for the player service of the bundled CNC player (not served): keeps the player handed
// over while the view is stopped (a plain holder; no Android service runs).
package com.renvavan.mediaplayer.sdk.lib.services;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService {
    private static IMediaPlayer mediaPlayer;
    private static int bound;

    public static synchronized void bind(Context context) {
        bound++;
    }

    public static synchronized void unbind(Context context) {
        if (bound > 0) {
            bound--;
        }
    }

    public static synchronized IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static synchronized void setMediaPlayer(IMediaPlayer mp) {
        if (mediaPlayer != null && mediaPlayer != mp) {
            mediaPlayer.release();
        }
        mediaPlayer = mp;
    }
}
