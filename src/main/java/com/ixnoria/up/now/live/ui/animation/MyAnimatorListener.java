package com.ixnoria.up.now.live.ui.animation;

import android.animation.Animator;

/**
 * 属性动画监听的空实现，调用方只重写需要的回调（通常是 onAnimationEnd）。
 */
public class MyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
