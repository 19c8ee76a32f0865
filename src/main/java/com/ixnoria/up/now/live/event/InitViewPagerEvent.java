/*
 * Binds a ViewPager's scrolling to a list of ColorTrackView tabs, so the two tabs on either side
 * of the current offset shift color in step with the swipe. Each of the three constructors stores
 * one kind of tab widget along with the pager and the tab list, and leaves the other two widget
 * fields null. initEveent must be called after construction to register the listener, and that
 * listener replaces any page change listener set on the pager before.
 */
package com.ixnoria.up.now.live.event;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.ixnoria.up.now.live.ui.widget.ColorTrackView;
import com.ixnoria.up.now.live.ui.widget.FourTabView;
import com.ixnoria.up.now.live.ui.widget.TabView;
import com.ixnoria.up.now.live.ui.widget.TwoTabView;

import java.util.List;

public class InitViewPagerEvent {
    ViewPager viewPager;
    TwoTabView twoTabView;

    public InitViewPagerEvent(ViewPager viewPager, TwoTabView twoTabView, List<ColorTrackView> mTabs) {
        this.twoTabView = twoTabView;
        this.viewPager = viewPager;
        this.mTabs = mTabs;
    }

    TabView tabView;

    public InitViewPagerEvent(ViewPager viewPager, TabView tabView, List<ColorTrackView> mTabs) {
        this.viewPager = viewPager;
        this.tabView = tabView;
        this.mTabs = mTabs;
    }

    FourTabView fourTabView;

    public InitViewPagerEvent(ViewPager viewPager, FourTabView fourTabView, List<ColorTrackView> mTabs) {
        this.viewPager = viewPager;
        this.fourTabView = fourTabView;
        this.mTabs = mTabs;
    }

    /**
     * Tabs indexed like the pager's pages; all three constructors set it, and it needs an entry
     * for every page the pager can reach.
     */
    List<ColorTrackView> mTabs;

    /**
     * 给View设置事件机制
     */
    public void initEveent() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // An offset of zero means the pager rests exactly on one page, so nothing is
                // blended. A positive offset means page position + 1 exists, and mTabs must have
                // that index too, or get throws.
                if (positionOffset > 0) {
                    ColorTrackView left = mTabs.get(position);
                    ColorTrackView right = mTabs.get(position + 1);
                    /**
                     * 设置ColorTrackView的方向
                     */
                    left.setDirection(ColorTrackView.DIRECTION_RIGHT);
                    right.setDirection(ColorTrackView.DIRECTION_LEFT);
                    Log.e("TAG", positionOffset + "");
                    /**
                     * 设置ColorTrackView页面滚动的进度
                     */
                    left.setProgress(1 - positionOffset);
                    right.setProgress(positionOffset);
                    // tabView is null unless the TabView constructor was used, so the other two
                    // constructors update only the color tabs.
                    if (tabView != null) {
                        tabView.setScroll(position, positionOffset);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
