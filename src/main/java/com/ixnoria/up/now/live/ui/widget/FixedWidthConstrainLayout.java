/*
 * When its width spec is AT_MOST, as with wrap_content inside a sized parent, this
 * ConstraintLayout measures at an exact width: the screen width less 16 dp on each side. Its width
 * then no longer follows its content. Other width modes and the height spec pass through
 * unchanged.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ixnoria.up.now.live.helper.DisplayHelper;

public class FixedWidthConstrainLayout extends ConstraintLayout {


    public FixedWidthConstrainLayout(Context context) {
        super(context);
    }

    public FixedWidthConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedWidthConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // If the screen is 1080 px and dipToPx turns 16 dp into 48 px, the spec becomes EXACTLY
        // 984.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {

            //两边各留16dp
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(DisplayHelper.getScreenWidth(getContext())
                    - DisplayHelper.dipToPx(getContext(), 16) * 2, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
