/*
 * Provides two faster slide builders. The first is a 5 second TranslateAnimation using
 * DecelerateAccelerateInterpolator that keeps its last frame. The second is an already-started
 * translationX AnimatorSet that covers half the distance in 0.5 s, waits 2 s, then covers the
 * second half in 0.5 s.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper3 {

	/**
	 * 创建一个平移动画，从屏幕的右边向左边滑动，持续时间是5秒
	 * @param context
	 * @param startX
	 * @param toX
	 * @return
	 */
	public static Animation createTranslateAnim(Context context, int startX,
			int toX) {
		TranslateAnimation trans = new TranslateAnimation(startX, toX, 0, 0);
		trans.setDuration(5000);
		trans.setInterpolator(new DecelerateAccelerateInterpolator());
		trans.setFillAfter(true);	//设置动画执行完的效果，true表示动画执行完成后停在动画作用的那个View的最后的那一帧上面，
		return trans;
	}

	public static AnimatorSet createTranslateAnim(View view , int startX,
												  int toX) {


		AnimatorSet animatorSet = new AnimatorSet();
		// The midpoint uses integer division; for example, a move from 1081 to 0 pauses at 540.
		int midX = (startX + toX) / 2;
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX",
				new float[]{startX, midX} );
		animator1.setDuration(500);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX",
				new float[]{midX, toX});
		animator2.setDuration(500);
		animator2.setStartDelay(2000);
		// The second leg is queued after the first, so its 2 s start delay becomes the pause at
		// the midpoint.
		animatorSet.play(animator2).after(animator1);
		animatorSet.start();
		return animatorSet;
	}

}
