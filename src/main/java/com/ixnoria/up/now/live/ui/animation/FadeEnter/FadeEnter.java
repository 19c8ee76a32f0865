package com.ixnoria.up.now.live.ui.animation.FadeEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;

/**
 * 淡入：透明度 0 到 1。
 */
public class FadeEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
