// Stand-in for the render views of the bundled CNC player (not served): a plain TextureView that
// hands its SurfaceTexture's create/change/destroy on to the render callbacks. A TextureView has no
// SurfaceHolder, and the stand-in player draws nothing, so binding only clears the player's display and a frame
// taken is blank.
package com.renvavan.mediaplayer.sdk.lib.renderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private final List<RenderCallback> callbacks = new CopyOnWriteArrayList<>();
    private final RenderSurface surface = new RenderSurface() {
        @Override
        public IRenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                mp.setDisplay(null);
            }
        }
    };
    private boolean created;
    private int width, height;
    private int videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public RenderSurface getSurfaceHolder() {
        return surface;
    }

    @Override
    public View getView() {
        return this;
    }

    /** The frame on screen: the stand-in player draws nothing, so a blank frame of the view's size (none before layout). */
    @Override
    public Bitmap getBitmap() {
        return getWidth() > 0 && getHeight() > 0 ? Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        this.sarNum = sarNum;
        this.sarDen = sarDen;
    }

    @Override
    public void setVideoRotation(int degree) {
        rotation = degree;
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        created = true;
        this.width = width;
        this.height = height;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        this.width = width;
        this.height = height;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceChanged(surface, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        created = false;
        for (RenderCallback cb : callbacks) {
            cb.onSurfaceDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
