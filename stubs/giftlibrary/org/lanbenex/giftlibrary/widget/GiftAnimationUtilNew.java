// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): builds the slot animators.
package org.lanbenex.giftlibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class GiftAnimationUtilNew {

    /**
     * 横向滑入：translationX from → to
     */
    public static ObjectAnimator createSlideAnimator(View target, float from, float to, long duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * 纵向位移：translationY from → to
     */
    public static ObjectAnimator createOffsetAnimator(View target, float from, float to, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * 依次播放
     */
    public static AnimatorSet combine(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        return set;
    }
}
