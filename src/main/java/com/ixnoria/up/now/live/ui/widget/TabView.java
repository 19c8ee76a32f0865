/*
 * A three-tab underline indicator that reuses the TwoTabView drawing and only supplies a different
 * titles array.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixnoria.up.now.live.R;

/**
 * 三个标签时的下划线指示条（资料、关注、粉丝），画法同 TwoTabView，标题取自 R.array.tabName。
 */
public class TabView extends TwoTabView {
    public TabView(Context context) {
        super(context);
        // Each constructor calls init after super, so the titles are set once the parent view has
        // been built.
        init(context, R.array.tabName);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.array.tabName);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, R.array.tabName);
    }
}
