package com.ixnoria.up.now.live.ui.animation.FlipEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;

/**
 * 纵向翻转摆入：绕 X 轴从 90 度摆动回正，同时淡入。
 */
public class FlipVerticalSwingEnter extends BaseAnimatorSet {
    public FlipVerticalSwingEnter() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90, -15, 15, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 0.5f, 0.75f, 1));
    }
}
