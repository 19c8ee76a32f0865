/*
 * Maps animation progress so motion is fast at both ends and slows near the midpoint; for example,
 * 0.25 gives 0.375.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5F) {
            return -2.0F * input * (input - 1.0F);
        }
        return 2.0F * input * (input - 1.0F) + 1.0F;
    }

}
