/*
 * An Animation that builds each frame's matrix with a Camera. The angle is interpolated linearly,
 * the Z offset moves between 0 and depthZ depending on direction, and the result is shifted so the
 * rotation turns about the given center instead of the view's top-left corner.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画：角度从 fromDegrees 转到 toDegrees，旋转中心 (centerX, centerY)；
 * reverse 为 true 时 Z 方向从 0 推远到 depthZ，否则从 depthZ 拉近到 0。
 */
public class Rotate3dAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    /**
     * Created in initialize, so applyTransformation relies on the framework calling initialize
     * first.
     */
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 0 to 90 at interpolatedTime 0.5 gives 45 degrees.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep the camera's transform from building up across frames.
        mCamera.save();
        if (mReverse) {
            mCamera.translate(0, 0, mDepthZ * interpolatedTime);
        } else {
            mCamera.translate(0, 0, mDepthZ * (1 - interpolatedTime));
        }
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moving the center to the origin before the camera transform, and back after it, makes
        // (centerX, centerY) the pivot.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
