/*
 * Builds and starts two bitmap confetti effects inside a container view: pieces dropping from
 * above the top edge, and a burst from the container's center. The constructor reads the piece
 * size and two velocities from dimension resources once. Each public method calls a private
 * builder, which wraps the bitmap in a generator, sizes a ConfettiSource from the container's
 * current width and height, and configures a new ConfettiManager. The public method then sets the
 * initial count and emission, and starts the animation. The container size is read when each
 * effect is built, not when the manager is created.
 */
package com.ixnoria.up.now.live.ui.effects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.effects.confetto.BitmapConfetto;
import com.ixnoria.up.now.live.ui.effects.confetto.Confetto;

import java.util.Random;

public class EffectsManager {
    private ConfettiManager confettiManager = null;
    private final Context context;
    private int effects_size;
    private int velocitySlow;
    private int velocityNormal;
    private ViewGroup vgContainer;


    public EffectsManager(Context context, ViewGroup vgContainer) {
        this.context = context;
        this.vgContainer = vgContainer;
        Resources res = context.getResources();
        // Used for both the source's offset above the top edge and its height, so new pieces start
        // out of view.
        effects_size = res.getDimensionPixelSize(R.dimen.big_confetti_size);
        // Pixel offsets truncate the dimension to an int instead of rounding it as
        // getDimensionPixelSize does.
        velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_normal);

    }

    /**
     * Nothing appears at start, and every piece comes from emission. For example, giftCount
     * 1000 and repeat 5 give duration 5000 at rate 5.
     */
    public ConfettiManager generateOnceDropFromTopEffect(int giftCount, final Bitmap bitmap, int repeat) {
        return getConfettiManagerDropFromTop(context, bitmap, vgContainer)
                .setNumInitialCount(0)
                .setEmissionDuration(giftCount * repeat)
                .setEmissionRate(repeat)
                .animate();
    }

    private ConfettiManager getConfettiManagerDropFromTop(Context context, final Bitmap bitmap, ViewGroup container) {
        ConfettoGenerator confettoGenerator = new ConfettoGenerator() {
            @Override
            public Confetto generateConfetto(Random random) {
                return (new BitmapConfetto(bitmap));
            }
        };
        // A horizontal line spanning the full container width, placed effects_size pixels above
        // it; a zero width collapses it to one point.
        ConfettiSource confettiSource = new ConfettiSource(0, -effects_size, container.getWidth(), -effects_size);
        // The field is replaced on every build, so it only refers to the most recently created
        // manager.
        confettiManager = null;
        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setVelocityX(0f, velocitySlow)
                .setVelocityY(velocityNormal, velocitySlow)
                .setRotationalVelocity(180f, 90f)
                .setTouchEnabled(false);

        return confettiManager;
    }

    public ConfettiManager generateOnceLoveHeartEffect(Bitmap bitmap) {

        // All 100 pieces exist from the start and emission duration 0 adds none later, then
        // animateHeart starts them.
        return getConfettiManagerLoveHeart(context, bitmap, vgContainer)
                .setNumInitialCount(100)
                .setEmissionDuration(0)
                .animateHeart();
    }

    private ConfettiManager getConfettiManagerLoveHeart(Context context, final Bitmap bitmap, ViewGroup container) {
        ConfettoGenerator confettoGenerator = new ConfettoGenerator() {

            @Override
            public Confetto generateConfetto(Random random) {
                // The second constructor argument distinguishes heart pieces from the plain drop
                // pieces built above.
                return (new BitmapConfetto(bitmap, true));
            }
        };
        // The full size bounds the pieces through the Rect below, while the halves place the
        // source.
        int w = container.getWidth();
        int h = container.getHeight();
        int halfWidth = container.getWidth() / 2;
        int halfHeight = container.getHeight() / 2;

        // A single-point source; for example, a 1080 by 1920 container gives the point (540, 960).
        ConfettiSource confettiSource = new ConfettiSource(halfWidth, halfHeight);
        confettiManager = null;

        // Pieces live for 5000L, fade out through the default alpha interpolator, and cannot be
        // touched.
        confettiManager = new ConfettiManager(context, confettoGenerator, confettiSource, container)
                .setTTL(5000L)
                .setBound(new Rect(0, 0, w, h))
                .setVelocityX(0f, 300)
                .setVelocityY(0f, 300)
                .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                .setInitialRotation(180, 180)
                .setRotationalAcceleration(360f, 180)
                .setTargetRotationalVelocity(360f)
                .setTouchEnabled(false);

        return confettiManager;
    }
}
