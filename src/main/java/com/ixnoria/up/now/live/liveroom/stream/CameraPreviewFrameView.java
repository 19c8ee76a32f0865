/*
 * OpenGL surface for the camera preview that turns touches into two listener callbacks, a single
 * tap and a zoom level. Each touch goes to the tap detector first, and reaches the pinch detector
 * only when the tap detector did not consume it. The zoom is accumulated in mScaleFactor, kept
 * between 1 and 2, and passed on shifted down to the range 0 to 1.
 */
package com.ixnoria.up.now.live.liveroom.stream;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 摄像头预览画面：推流管理器在上面画预览。单击回调 onSingleTapUp（对焦等），双指缩放回调 onZoomValueChanged（缩放比例 0~1）。
 */
public class CameraPreviewFrameView extends GLSurfaceView {
    private Listener mListener;
    /**
     * Cumulative pinch scale. It starts at 1, meaning no zoom, and persists across separate pinch
     * gestures.
     */
    private float mScaleFactor = 1.0f;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CameraPreviewFrameView(Context context) {
        this(context, null);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Without a listener, the tap is reported as not handled.
                return mListener != null && mListener.onSingleTapUp(e);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 1.5, a pinch step of 1.6 gives 2.4, which is clamped to 2, so the
                // listener gets 1.0. A step of 0.5 from 1.5 gives 0.75, which is clamped to 1, so
                // the listener gets 0. Because the clamped value is stored, a reverse pinch starts
                // from the limit rather than from an overshoot.
                mScaleFactor *= detector.getScaleFactor();
                // 把累计缩放限制在 1~2 倍，换算成 0~1 交给监听
                mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 2.0f));
                return mListener != null && mListener.onZoomValueChanged(mScaleFactor - 1.0f);
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the tap detector reports an event as handled, the scale detector never sees that
        // event.
        if (!mGestureDetector.onTouchEvent(event)) {
            return mScaleDetector.onTouchEvent(event);
        }
        return true;
    }

    public interface Listener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }
}
