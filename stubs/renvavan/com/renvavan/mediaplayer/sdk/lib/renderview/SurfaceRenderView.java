// Stand-in for the render views of the bundled CNC player (not served): a plain SurfaceView that
// hands its holder's create/change/destroy on to the render callbacks and binds the holder to the player.
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final List<RenderCallback> callbacks = new CopyOnWriteArrayList<>();
    private final RenderSurface surface = new RenderSurface() {
        @Override
        public IRenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                mp.setDisplay(getHolder());
            }
        }
    };
    private boolean created;
    private int format, width, height;
    private int videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (width > 0 && height > 0) {
            getHolder().setFixedSize(width, height);
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    @Override
    public void setVideoRotation(int degree) {
        rotation = degree;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * A callback added after the surface exists is told about it at once.
     */
    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onSurfaceCreated(surface, width, height);
            callback.onSurfaceChanged(surface, format, width, height);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceCreated(surface, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.format = format;
        this.width = width;
        this.height = height;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceChanged(surface, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceDestroyed(surface);
        }
    }
}
