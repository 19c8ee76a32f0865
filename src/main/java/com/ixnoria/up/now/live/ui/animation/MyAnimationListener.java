package com.ixnoria.up.now.live.ui.animation;

import android.view.animation.Animation;

/**
 * 补间动画监听的空实现，调用方只重写需要的回调（通常是 onAnimationEnd）。
 */
public class MyAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
