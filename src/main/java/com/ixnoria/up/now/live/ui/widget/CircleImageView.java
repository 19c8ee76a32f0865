/*
 * A CustomRoundView subclass that only forwards the three standard view constructors; all its
 * drawing and state come from CustomRoundView.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（列表和资料页用），画法同 CustomRoundView。
 */
public class CircleImageView extends CustomRoundView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
