// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): shows "x<number>", one child per character, and counts up with a short scroll.
package org.lanbenex.giftlibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiScrollNumber extends LinearLayout {

    /**
     * 颜色资源 id，按字符位置轮流使用
     */
    private int[] textColors = new int[0];
    private ValueAnimator scroller;

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTextColors(int[] colorResIds) {
        textColors = colorResIds;
        for (int i = 0; i < getChildCount(); i++) {
            applyColor((TextView) getChildAt(i), i);
        }
    }

    /**
     * 直接显示 to，无动画
     */
    public void setNumber(int from, int to) {
        cancelScroll();
        show(to);
    }

    /**
     * 从 from 滚动计数到 to
     */
    public void scrollNumber(int from, int to) {
        cancelScroll();
        scroller = ValueAnimator.ofInt(from, to);
        scroller.setDuration(500);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                show(value);
                // 最后一位从下方滑入
                if (getChildCount() > 0) {
                    getChildAt(getChildCount() - 1).setTranslationY(
                            getHeight() * (1f - animation.getAnimatedFraction()) / 2f);
                }
            }
        });
        scroller.start();
    }

    private void cancelScroll() {
        if (scroller != null) {
            scroller.cancel();
            scroller = null;
        }
    }

    private void show(int number) {
        String text = "x" + number;
        // removeAllViews() 之后重新建子 View
        while (getChildCount() > text.length()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < text.length()) {
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            applyColor(tv, getChildCount());
            addView(tv);
        }
        for (int i = 0; i < text.length(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTranslationY(0);
            tv.setText(String.valueOf(text.charAt(i)));
        }
    }

    private void applyColor(TextView tv, int position) {
        if (textColors.length > 0) {
            tv.setTextColor(getResources().getColor(textColors[position % textColors.length]));
        }
    }
}
