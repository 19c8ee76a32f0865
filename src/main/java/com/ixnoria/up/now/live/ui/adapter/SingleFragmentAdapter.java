package com.ixnoria.up.now.live.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 个人主页下方各页的分页适配器，没有标题（标题由页面自己的标签栏画）。
 */
public class SingleFragmentAdapter extends MyFragmentPagerAdapter {

    public SingleFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
