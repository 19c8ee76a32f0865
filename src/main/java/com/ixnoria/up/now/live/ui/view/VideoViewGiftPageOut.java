/*
 * Splits a gift list into pages of eight and shows them in a horizontally paged view, each page
 * being a VideoViewGiftPageInner grid built on first display and then cached. A row of dots below
 * follows the current page when there are at least two pages. The outer index passed in is handed
 * to every inner page so their tap events identify this tab. onActivityDestory forwards to each
 * inner page created so far so they unregister from EventBus.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixnoria.up.now.live.Interface.OnSendEnvelope;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.ui.widget.ChildViewPager;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoViewGiftPageOut {

    Context ctx;
    private SimpleAdapter sim_adapter;
    private LinearLayout indicator;
    private int count;
    private int numgift = 0;

    private int mIndicatorSelectedResId = R.drawable.white_radius;
    private int mIndicatorUnselectedResId = R.drawable.gray_radius;
    /**
     * Inner pages in the order they were first shown, not by page index; getPageInner and getSize
     * read this list.
     */
    private List<VideoViewGiftPageInner> listVideoViewGiftPageNew = new ArrayList<>();
    private OnSendEnvelope onSendEnvelope;

    private List<GiftListNewBean.ResultDataBean.ListBean> giftlist;
    private View rootView;
    private int outposition;
    /**
     * Page index to its inflated view; a page is built once and reused whenever the pager
     * instantiates it again.
     */
    private HashMap<Integer, View> hasMap = new HashMap<>();

    private Object data;

    public VideoViewGiftPageOut(Context context, int outposition, List<GiftListNewBean.ResultDataBean.ListBean> mlist, OnSendEnvelope onSendEnvelopes) {
        this.ctx = context;
        this.outposition = outposition;
        this.onSendEnvelope = onSendEnvelopes;
        this.giftlist = mlist;
        rootView = View.inflate(this.ctx, R.layout.layout_video_gift_page_new_viewpager, null);
        initView();
    }

    public View getView() {
        return rootView;
    }

    private void initView() {
        ChildViewPager giftPager = (ChildViewPager) rootView.findViewById(R.id.viewPager);
        giftPager.setAdapter(giftPageAdapter);
        // Keeps up to four pages on each side of the current one attached.
        giftPager.setOffscreenPageLimit(4);
        count = giftPageAdapter.getCount();
        indicator = (LinearLayout) rootView.findViewById(R.id.ll);

        // Dots appear only for two or more pages; the first starts highlighted.
        if (count >= 2) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(5.0F));
                layoutParams.leftMargin = ScreenUtils.dp2px(6.0F);
                View view = new View(ctx);
                view.setLayoutParams(layoutParams);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.shape_white_circle);
                } else {
                    view.setBackgroundResource(R.drawable.shape_454545_circle);
                }
                indicator.addView(view);
            }
        }
        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to grey, then lights the one for the selected page.
                int count = indicator.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = indicator.getChildAt(i);
                    view.setBackgroundResource(R.drawable.shape_454545_circle);
                }
                indicator.getChildAt(position).setBackgroundResource(R.drawable.shape_white_circle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    PagerAdapter giftPageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {

            int leng = giftlist.size();
            // Rounds up: 17 gifts give 2 full pages plus 1, so 3 pages; 16 give 2; an empty list
            // gives 0.
            return leng % 8 == 0 ? leng / 8 : leng / 8 + 1;

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (hasMap.get(position) == null) {

                List<GiftListNewBean.ResultDataBean.ListBean> mlist;
                // Example with 17 gifts: page 2 asks for items 16 to 24, which exceeds 17, so it
                // gets items 16 to 17. Fewer than 8 gifts puts the whole list on one page. The
                // sub-lists are views onto giftlist, so selection changes reach the shared items.
                if (giftlist.size() >= 8) {
                    if (giftlist.size() >= (position * 8 + 8)) {
                        mlist = giftlist.subList(position * 8, position * 8 + 8);
                    } else {
                        mlist = giftlist.subList(position * 8, giftlist.size());
                    }
                } else {
                    mlist = giftlist;
                }
                VideoViewGiftPageInner innerView = new VideoViewGiftPageInner(container.getContext(), outposition, position, mlist, onSendEnvelope);
                hasMap.put(position, innerView.getView());
                listVideoViewGiftPageNew.add(innerView);
            }

            container.addView(hasMap.get(position));

            return hasMap.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Only detaches the view; it stays in hasMap and its inner page stays registered for
            // reuse.
            container.removeView((View) object);

        }
    };

    public VideoViewGiftPageInner getPageInner(int position) {
        return listVideoViewGiftPageNew.get(position);
    }

    public int getSize() {
        return listVideoViewGiftPageNew.size();
    }

    /**
     * Unregisters only pages that were instantiated; pages never shown were never created or
     * registered.
     */
    public void onActivityDestory() {
        for (int i = 0; i < listVideoViewGiftPageNew.size(); i++) {
            listVideoViewGiftPageNew.get(i).onActivityDestory();
        }
    }
}
