/*
 * A ViewPager with only the two-argument constructor used when inflating from XML, and no changed
 * behaviour.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
