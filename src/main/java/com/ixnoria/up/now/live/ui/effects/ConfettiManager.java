/*
 * Runs a particle effect. start adds a full-size overlay view to the container and creates
 * numInitialCount confetti at once. A repeating ValueAnimator then calls update on each frame with
 * the milliseconds since start. update adds confetti from source to keep pace with emissionRate
 * during emissionDuration, moves each piece according to its own age, drops finished pieces and
 * redraws. The effect tears itself down once nothing is left and the emission time is over.
 * Setters affect only confetti created afterwards.
 */
package com.ixnoria.up.now.live.ui.effects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.ixnoria.up.now.live.ui.effects.confetto.Confetto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 礼物碎片特效：在 container 上盖一层视图，开始时放出 numInitialCount 片，之后在 emissionDuration 毫秒内
 * 按每秒 emissionRate 片继续放出（有放出时至少一片）。每片的初速度、角度等在 “值 ± 偏差” 里随机取。
 * 全部碎片结束后移除这层视图。
 */
public class ConfettiManager {
    private final Random random = new Random();
    private final Context context;
    private final ConfettoGenerator generator;
    private final ConfettiSource source;
    private final ViewGroup container;
    /**
     * Parallel to births: index i in both lists is the same confetto, so the two are always added
     * to and removed from together.
     */
    private final List<Confetto> confetti = new ArrayList<>();
    /**
     * Birth time of each confetto in ms after startTime; a confetto's age is elapsed minus this
     * value.
     */
    private final List<Long> births = new ArrayList<>();

    private int numInitialCount;
    private long emissionDuration;
    private float emissionRate;
    private float velocityX, velocityDevX, velocityY, velocityDevY;
    private float initialRotation, initialRotationDev;
    private float rotationalVelocity, rotationalVelocityDev;
    private float rotationalAcceleration, rotationalAccelerationDev;
    /**
     * Null means rotational speed is never capped.
     */
    private Float targetRotationalVelocity;
    /**
     * -1 means no lifetime limit, because Confetto only applies ttl when it is above 0.
     */
    private long ttl = -1;
    private Rect bound;
    private Interpolator fadeOut;
    private boolean touchEnabled;

    private ConfettiView view;
    private ValueAnimator animator;
    private long startTime;
    /**
     * Counts only the confetti from continuous emission; the initial burst is not included.
     */
    private int emitted;

    public ConfettiManager(Context context, ConfettoGenerator generator, ConfettiSource source, ViewGroup container) {
        this.context = context;
        this.generator = generator;
        this.source = source;
        this.container = container;
    }

    public ConfettiManager setNumInitialCount(int numInitialCount) {
        this.numInitialCount = numInitialCount;
        return this;
    }

    public ConfettiManager setEmissionDuration(long emissionDuration) {
        this.emissionDuration = emissionDuration;
        return this;
    }

    /** 每秒放出的片数。 */
    public ConfettiManager setEmissionRate(float emissionRate) {
        this.emissionRate = emissionRate;
        return this;
    }

    /**
     * Each confetto gets velocityX plus a uniform random offset within ±deviation, in pixels per
     * second.
     */
    public ConfettiManager setVelocityX(float velocityX, float deviation) {
        this.velocityX = velocityX;
        this.velocityDevX = deviation;
        return this;
    }

    public ConfettiManager setVelocityY(float velocityY, float deviation) {
        this.velocityY = velocityY;
        this.velocityDevY = deviation;
        return this;
    }

    public ConfettiManager setInitialRotation(float rotation, float deviation) {
        this.initialRotation = rotation;
        this.initialRotationDev = deviation;
        return this;
    }

    public ConfettiManager setRotationalVelocity(float velocity, float deviation) {
        this.rotationalVelocity = velocity;
        this.rotationalVelocityDev = deviation;
        return this;
    }

    public ConfettiManager setRotationalAcceleration(float acceleration, float deviation) {
        this.rotationalAcceleration = acceleration;
        this.rotationalAccelerationDev = deviation;
        return this;
    }

    public ConfettiManager setTargetRotationalVelocity(float target) {
        this.targetRotationalVelocity = target;
        return this;
    }

    public ConfettiManager setTTL(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public ConfettiManager setBound(Rect bound) {
        this.bound = bound;
        return this;
    }

    public ConfettiManager enableFadeOut(Interpolator fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public ConfettiManager setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    /**
     * 开始：初始碎片从 source 出生。
     */
    public ConfettiManager animate() {
        start(null);
        return this;
    }

    /**
     * 爱心特效：初始碎片均匀排在一个心形轮廓上（HeartSource），再各自按随机速度散开。
     */
    public ConfettiManager animateHeart() {
        // Reads the container's current size, so the container must already be laid out.
        start(new HeartSource(container.getWidth(), container.getHeight()).getHearList());
        return this;
    }

    private void start(List<ConfettiSource> initialPlaces) {
        // Tears down any previous run first, so a second start replaces the overlay instead of
        // stacking another one.
        terminate();
        // The bound is computed only once and then kept, so later container resizes don't change
        // it.
        if (bound == null) {
            bound = new Rect(0, 0, container.getWidth(), container.getHeight());
        }
        view = new ConfettiView(context);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startTime = SystemClock.elapsedRealtime();
        emitted = 0;
        for (int i = 0; i < numInitialCount; i++) {
            ConfettiSource place = initialPlaces == null || initialPlaces.isEmpty()
                    ? source : initialPlaces.get(i * initialPlaces.size() / numInitialCount);
            addConfetto(place, 0);
        }
        animator = ValueAnimator.ofFloat(0, 1);
        // The animator serves only as a per-frame tick; the time comes from elapsedRealtime, and
        // its animated value is ignored.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                update(SystemClock.elapsedRealtime() - startTime);
            }
        });
        animator.start();
    }

    private void addConfetto(ConfettiSource place, long birth) {
        Confetto c = generator.generateConfetto(random);
        // One ratio is used for both x and y, so the point lands on the source segment.
        float ratio = random.nextFloat();
        c.setInitialPosition(place.getInitialX(ratio), place.getInitialY(ratio));
        c.setVelocity(around(velocityX, velocityDevX), around(velocityY, velocityDevY));
        c.setRotation(around(initialRotation, initialRotationDev), around(rotationalVelocity, rotationalVelocityDev),
                around(rotationalAcceleration, rotationalAccelerationDev), targetRotationalVelocity);
        c.setTTL(ttl);
        c.setBound(bound);
        c.setFadeOut(fadeOut);
        confetti.add(c);
        births.add(birth);
    }

    private float around(float value, float deviation) {
        // Example: around(100, 20) = 100 + 20 × (r × 2 − 1), which lies in [80, 120).
        return value + deviation * (random.nextFloat() * 2 - 1);
    }

    private void update(long elapsed) {
        if (emissionDuration > 0 && emissionRate > 0) {
            // Capping at emissionDuration stops new pieces once the emission window is over.
            long until = Math.min(elapsed, emissionDuration);
            // Example: rate 10 per second and duration 2000 ms give 1 + 5 = 6 pieces by 500 ms and
            // 21 in total; the leading 1 emits one piece on the first frame.
            int shouldHave = 1 + (int) (until * emissionRate / 1000);
            while (emitted < shouldHave) {
                // Pieces caught up in one frame all share the current frame time as their birth.
                addConfetto(source, elapsed);
                emitted++;
            }
        }
        Iterator<Confetto> it = confetti.iterator();
        // Both iterators advance in step, so removing through both keeps the lists aligned.
        Iterator<Long> bit = births.iterator();
        while (it.hasNext()) {
            Confetto c = it.next();
            long birth = bit.next();
            if (c.applyUpdate(elapsed - birth)) {
                it.remove();
                bit.remove();
            }
        }
        view.invalidate();
        // Ends only when no pieces are left and the emission window is over; with emissionDuration
        // 0 this can happen on the first frame.
        if (confetti.isEmpty() && elapsed >= emissionDuration) {
            terminate();
        }
    }

    /**
     * 立刻结束并移除特效层。
     */
    public void terminate() {
        // Every step checks for null or clears, so repeated calls, including one made from inside
        // update, do nothing extra.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (view != null) {
            container.removeView(view);
            view = null;
        }
        confetti.clear();
        births.clear();
    }

    private class ConfettiView extends View {
        ConfettiView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws in list order, so later-born pieces appear on top.
            for (Confetto c : confetti) {
                c.draw(canvas);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // When touch is disabled, the overlay never consumes touch events.
            return touchEnabled && super.onTouchEvent(event);
        }
    }
}
