/*
 * Builds the view-animation slide used by gift banners: a horizontal TranslateAnimation between
 * two absolute x offsets that lasts 10 seconds and holds its final frame.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

	/**
	 * 创建了一个平移动画，从屏幕的右边向左边滑动，持续时间是10秒
	 * @param context
	 * @param startX
	 * @param toX
	 * @return
	 */
	public static Animation createTranslateAnim(Context context, int startX,
			int toX) {
		TranslateAnimation trans = new TranslateAnimation(startX, toX, 0, 0);
		trans.setDuration(10000);
		trans.setFillAfter(true);	//设置动画执行完的效果，true表示动画执行完成后停在动画作用的那个View的最后的那一帧上面，
		return trans;
	}

}
