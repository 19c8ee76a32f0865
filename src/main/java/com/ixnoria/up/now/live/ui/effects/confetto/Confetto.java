/*
 * Each frame, a confetto's position, rotation and alpha are recomputed from its start values and
 * its age rather than stepped forward, so any age gives the same result even if frames are
 * skipped. ConfettiManager sets the start values through the setters, calls applyUpdate once per
 * frame, and draws the piece until applyUpdate reports that it has ended. Once terminated is set,
 * it is never cleared.
 */
package com.ixnoria.up.now.live.ui.effects.confetto;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * 一片飘落的碎片：按初始位置、速度、加速度和旋转参数随时间运动，超出边界或寿命（ttl）到了就结束。
 * 速度单位是像素/秒，角速度是度/秒。子类负责画出自己。
 */
public abstract class Confetto {
    private float initialX, initialY;
    private float velocityX, velocityY;
    private float accelerationX, accelerationY;
    private float initialRotation;
    private float rotationalVelocity;
    private float rotationalAcceleration;
    private Float targetRotationalVelocity;
    private long ttl = -1;
    private Rect bound;
    private Interpolator fadeOut;

    private float x, y, rotation;
    private int alpha = 255;
    private boolean terminated;

    public void setInitialPosition(float x, float y) {
        initialX = this.x = x;
        initialY = this.y = y;
    }

    public void setVelocity(float vx, float vy) {
        velocityX = vx;
        velocityY = vy;
    }

    public void setAcceleration(float ax, float ay) {
        accelerationX = ax;
        accelerationY = ay;
    }

    public void setRotation(float initialRotation, float rotationalVelocity, float rotationalAcceleration, Float targetRotationalVelocity) {
        this.initialRotation = this.rotation = initialRotation;
        this.rotationalVelocity = rotationalVelocity;
        this.rotationalAcceleration = rotationalAcceleration;
        this.targetRotationalVelocity = targetRotationalVelocity;
    }

    public void setTTL(long ttl) {
        this.ttl = ttl;
    }

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void setFadeOut(Interpolator fadeOut) {
        this.fadeOut = fadeOut;
    }

    public boolean isTerminated() {
        return terminated;
    }

    /**
     * 算出出生后 elapsedMs 毫秒时的位置、角度和透明度；返回是否已结束。
     */
    public boolean applyUpdate(long elapsedMs) {
        float t = elapsedMs / 1000f;
        // Example: initialX 0, vx 200 px/s, no acceleration and t 1.5 s give x = 300.
        x = initialX + velocityX * t + accelerationX * t * t / 2;
        y = initialY + velocityY * t + accelerationY * t * t / 2;
        float rv = rotationalVelocity + rotationalAcceleration * t;
        // True once the rotational speed has moved past the target in the direction of the
        // acceleration.
        if (targetRotationalVelocity != null && rotationalAcceleration != 0
                && (rotationalAcceleration > 0 ? rv > targetRotationalVelocity : rv < targetRotationalVelocity)) {
            // 角速度到达目标后保持不变
            float tReach = (targetRotationalVelocity - rotationalVelocity) / rotationalAcceleration;
            rotation = initialRotation + rotationalVelocity * tReach + rotationalAcceleration * tReach * tReach / 2
                    + targetRotationalVelocity * (t - tReach);
        } else {
            rotation = initialRotation + rotationalVelocity * t + rotationalAcceleration * t * t / 2;
        }
        if (ttl > 0) {
            // Progress is capped at 1. Example with the default curve: ttl 2000 at 1600 ms gives
            // 0.8, so alpha = (int)(255 × 0.5) = 127.
            float progress = Math.min(1f, elapsedMs / (float) ttl);
            alpha = fadeOut == null ? 255 : (int) (255 * fadeOut.getInterpolation(progress));
            if (elapsedMs >= ttl) {
                terminated = true;
            }
        }
        // The position is truncated to int for the overlap test against the bound.
        if (bound != null && !bound.intersects((int) x, (int) y, (int) x + getWidth(), (int) y + getHeight())) {
            // 往外飞出边界才算结束，刚出生时在边界外（如从顶部上方落下）不算
            if (y > bound.bottom || x > bound.right || x + getWidth() < bound.left || (velocityY < 0 && y + getHeight() < bound.top)) {
                terminated = true;
            }
        }
        return terminated;
    }

    public void draw(Canvas canvas) {
        // A terminated piece is no longer drawn, even though it stays in the manager's list until
        // that frame's update removes it.
        if (!terminated) {
            draw(canvas, x, y, rotation, alpha);
        }
    }

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void draw(Canvas canvas, float x, float y, float rotation, int alpha);
}
