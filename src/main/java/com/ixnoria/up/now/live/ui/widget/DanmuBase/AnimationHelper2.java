/*
 * Starts and returns a two-leg translationX property animation on the given view: 2 s to the
 * midpoint, a 1 s pause, then 2 s to the end point. For example, going from 1000 to 0 pauses at
 * 500.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationHelper2 {

	/**
	 * 创建两段平移动画：先移到中点，停顿1秒后再移到终点，每段2秒
	 * @param view
	 * @param startX
	 * @param toX
	 * @return
	 */
	public static AnimatorSet createTranslateAnim(View view , int startX,
                                                  int toX) {


		AnimatorSet animatorSet = new AnimatorSet();
		// The midpoint uses integer division, so a move from 1001 to 0 still pauses at 500.
		int midX = (startX + toX) / 2;
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX",
				new float[]{startX, midX} );
		animator1.setDuration(2000);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX",
				new float[]{midX, toX});
		animator2.setDuration(2000);
		animator2.setStartDelay(1000);
		animatorSet.play(animator2).after(animator1);
		animatorSet.start();
		return animatorSet;
	}

}
