// Stand-in for Leonids 1.3's ParticleSystem (not served): one-shot burst of ImageViews of the drawable over the
// activity's content, moving from the emitter's centre with random speed/angle, rotation and acceleration until their time to live.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final ViewGroup mParent;
    private final int mMaxParticles;
    private final int mDrawableRes;
    private final long mTimeToLive;
    /** 速度、加速度以 dp/毫秒 给出，这里换成 px */
    private final float mDpToPx;
    private final Random mRandom = new Random();
    private float mSpeedMin;
    private float mSpeedMax;
    private int mAngleMin;
    private int mAngleMax;
    /** 度/秒 */
    private float mRotationSpeed;
    private float mAcceleration;
    private int mAccelerationAngle;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        mParent = (ViewGroup) activity.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mDrawableRes = drawableRedId;
        mTimeToLive = timeToLive;
        mDpToPx = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin * mDpToPx;
        mSpeedMax = speedMax * mDpToPx;
        mAngleMin = minAngle;
        mAngleMax = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        mAcceleration = acceleration * mDpToPx;
        mAccelerationAngle = angle;
        return this;
    }

    /** oneShot(emitter, numParticles)：从 emitter 中心一次发出 numParticles 个粒子 */
    public void a(View emitter, int numParticles) {
        int[] emitterLoc = new int[2];
        int[] parentLoc = new int[2];
        emitter.getLocationInWindow(emitterLoc);
        mParent.getLocationInWindow(parentLoc);
        final float x0 = emitterLoc[0] - parentLoc[0] + emitter.getWidth() / 2f;
        final float y0 = emitterLoc[1] - parentLoc[1] + emitter.getHeight() / 2f;
        final double accelRad = Math.toRadians(mAccelerationAngle);
        final float ax = (float) (mAcceleration * Math.cos(accelRad));
        final float ay = (float) (mAcceleration * Math.sin(accelRad));

        final int n = Math.min(numParticles, mMaxParticles);
        final ImageView[] views = new ImageView[n];
        final float[] vx = new float[n];
        final float[] vy = new float[n];
        for (int i = 0; i < n; i++) {
            // Each particle here is its own ImageView, added to the content view and removed when
            // the animator ends. Leonids itself draws all of its particles on a single
            // ParticleField view that it adds to that parent.
            views[i] = new ImageView(mParent.getContext());
            views[i].setImageResource(mDrawableRes);
            views[i].setTranslationX(x0);
            views[i].setTranslationY(y0);
            mParent.addView(views[i], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float speed = mSpeedMin + mRandom.nextFloat() * (mSpeedMax - mSpeedMin);
            double angle = Math.toRadians(mAngleMin + mRandom.nextInt(mAngleMax - mAngleMin + 1));
            vx[i] = (float) (speed * Math.cos(angle));
            vy[i] = (float) (speed * Math.sin(angle));
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, mTimeToLive);
        animator.setDuration(mTimeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (int i = 0; i < n; i++) {
                    ImageView v = views[i];
                    v.setTranslationX(x0 + vx[i] * t + ax * t * t - v.getWidth() / 2f);
                    v.setTranslationY(y0 + vy[i] * t + ay * t * t - v.getHeight() / 2f);
                    v.setRotation(mRotationSpeed * t / 1000);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (ImageView v : views) mParent.removeView(v);
            }
        });
        animator.start();
    }
}
