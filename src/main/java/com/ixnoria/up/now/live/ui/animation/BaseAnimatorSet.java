package com.ixnoria.up.now.live.ui.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框进出场动画的基类：子类在 setAnimation 里往 animatorSet 放入动画，playOn 作用到指定视图上。
 */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public void playOn(View view) {
        // 每次播放重新建一组动画，同一个对象可多次使用
        animatorSet = new AnimatorSet();
        view.setAlpha(1);
        view.setRotationX(0);
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
