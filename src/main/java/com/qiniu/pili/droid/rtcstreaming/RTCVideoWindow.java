/*
 * Binds an RTCSurfaceView, with an optional companion View, to the shared VideoRenderer and holds
 * where this window sits in the mixed output. The constructor initializes the renderer and the
 * surface with aspect-fit scaling and media-overlay Z order. attachRender registers the surface
 * for one user id and first drops any earlier registration, so a window renders one stream at a
 * time. setMixOverlayRect stores an absolute rectangle, clears the relative one and notifies the
 * overlay listener.
 */
package com.qiniu.pili.droid.rtcstreaming;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.qiniu.pili.droid.rtcstreaming.util.Logger;
import com.youme.voiceengine.VideoRenderer;
import com.youme.voiceengine.video.RendererCommon;

public class RTCVideoWindow {

    private RTCSurfaceView surfaceView;
    private View view;
    /**
     * -1 means nothing is registered; detachRender checks for it before deleting.
     */
    private int renderHandle = -1;
    private VideoRenderer renderer;
    private OverlayRectListener overlayListener;
    private Rect overlayRect;
    private RectF relativeRect;
    private String renderId;

    public enum SCALING_TYPE {
        FIT, FILL, BALANCED
    }

    public interface OverlayRectListener {
        void onOverlayRectChanged(RTCVideoWindow window);
    }

    public RTCVideoWindow(RTCSurfaceView surfaceView) {
        this(null, surfaceView);
    }

    public RTCVideoWindow(View view, RTCSurfaceView surfaceView) {
        this.view = view;
        this.surfaceView = surfaceView;

        renderer = VideoRenderer.getInstance();
        VideoRenderer.init();

        try {
            // Failures are logged as fatal and rethrown, so construction fails instead of
            // returning a window with an uninitialized surface.
            this.surfaceView.init(null, null);
            this.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } catch (Exception e) {
            Logger.RENDER.fatal("RTCVideoWindow: " + e.getMessage());
            throw e;
        }

        this.surfaceView.setZOrderMediaOverlay(true);
    }

    public void setOverlayListener(OverlayRectListener listener) {
        overlayListener = listener;
    }

    public void setMixOverlayRect(int x, int y, int width, int height) {
        // Only negative values throw; a zero width or height passes and gives an empty rectangle.
        if (x < 0 || y < 0 || width < 0 || height < 0) {
            throw new IllegalArgumentException("the param must > 0 !");
        }

        // The absolute and relative rectangles are exclusive: after this call getRelativeRect
        // returns null.
        relativeRect = null;
        // Rect takes right and bottom edges, so x=10, y=20, width=100, height=50 gives left 10,
        // top 20, right 110, bottom 70.
        overlayRect = new Rect(x, y, x + width, y + height);

        Logger.RENDER.info("RTCVideoWindow", "setAbsolutetMixOverlayRect " + overlayRect.left + "," + overlayRect.top + "," + overlayRect.width() + "," + overlayRect.height());
        if (overlayListener != null) {
            overlayListener.onOverlayRectChanged(this);
        }
    }

    public RTCSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setVisibility(int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }

        surfaceView.setVisibility(visible);
    }

    public Rect getOverlayRect() {
        return overlayRect;
    }

    public RectF getRelativeRect() {
        return relativeRect;
    }

    public int attachRender(String uid) {
        // Releases any previous handle before it would be overwritten, and clears renderId until
        // the new uid is stored.
        detachRender();
        this.renderId = uid;
        renderHandle = VideoRenderer.addRender(uid, surfaceView);
        return renderHandle;
    }

    public void detachRender() {
        if (renderHandle != -1) {
            VideoRenderer.deleteRender(renderHandle);
            this.renderHandle = -1;
        }

        this.renderId = null;
    }

    public String getRenderId() {
        return renderId;
    }
}
