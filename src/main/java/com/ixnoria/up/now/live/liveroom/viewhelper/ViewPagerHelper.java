/*
 * Fills the vertical pager used to swipe between live rooms. setAdapter creates one page per room
 * in the list, or a single page when the list is missing or the index is out of range. It puts the
 * real live view on the current index and selects that page without animation. Every other page is
 * an empty placeholder. Selecting any other page asks the activity to enter the room at that
 * index.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.widget.VerticalViewPager;

import java.util.List;

/**
 * 观众端上下滑动切换直播间：每个房间一页，当前房间那一页放直播页面（getLivePageView），
 * 其它页是空白占位。滑到别的页时进入那一页的房间。
 * 房间不在列表里（currentPos 为 -1）或没有列表时只有一页，不能滑动切换。
 */
public class ViewPagerHelper {

    private final VerticalViewPager mViewPager;
    private final List<RoomMsgFromListBean> mList;
    private final LiveAduActivity mActivity;
    /**
     * Index of the shown room within mList. A value of -1, or any value outside the list, disables
     * switching.
     */
    private final int mCurrentPos;

    public ViewPagerHelper(VerticalViewPager viewPager, List<RoomMsgFromListBean> list, LiveAduActivity activity, int currentPos) {
        mViewPager = viewPager;
        mList = list;
        mActivity = activity;
        mCurrentPos = currentPos;
    }

    private boolean canSwitch() {
        // getCount calls this on every query, whereas livePage is computed only once, when the
        // adapter is set.
        return mList != null && mCurrentPos >= 0 && mCurrentPos < mList.size();
    }

    public void setAdapter() {
        // Nothing is set up when the pager is missing or the activity is finishing.
        if (mViewPager == null || mActivity.isFinishing()) {
            return;
        }
        // Example: a list of 5 rooms with currentPos 2 gives 5 pages, with the live view on page
        // 2. A currentPos of -1 gives a single page, page 0, which holds the live view.
        final int livePage = canSwitch() ? mCurrentPos : 0;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return canSwitch() ? mList.size() : 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by their own view, so instantiateItem must return the exact
                // view it added to the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == livePage) {
                    // getLivePageView 自己把页面加进 container
                    return mActivity.getLivePageView(container);
                }
                // A fresh blank view is created each time a page comes into range, and destroyItem
                // removes it again.
                View blank = new View(container.getContext());
                container.addView(blank);
                return blank;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This also removes the live view when that page leaves the pager's kept range. If
                // the page is instantiated again, getLivePageView is called again.
                container.removeView((View) object);
            }
        });
        // Runs after the adapter is set and before the listener is added, so this initial jump to
        // livePage does not call enterLiveRoom.
        mViewPager.setCurrentItem(livePage, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index is passed as is, because pages map one to one onto the room
                // indexes in mList.
                if (position != livePage) {
                    mActivity.enterLiveRoom(position);
                }
            }
        });
    }
}
