// Stand-in for the render views of the bundled CNC player (not served): a view the player draws on.
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {

    interface RenderSurface {
        IRenderView getRenderView();

        void bindToMediaPlayer(IMediaPlayer mp);
    }

    interface RenderCallback {
        void onSurfaceCreated(RenderSurface surface, int width, int height);

        void onSurfaceChanged(RenderSurface surface, int format, int width, int height);

        void onSurfaceDestroyed(RenderSurface surface);
    }

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);
}
