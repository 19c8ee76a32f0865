/*
 * Shows two ranking tabs whose data comes from a single getLiveTagShow request. onCreate looks up
 * the pager and tab bar, fills two fixed tab titles and starts the request. Only when the response
 * arrives does afterGetData build two RankListOuterFragment pages from the response's two ranges
 * and attach the adapter. The pager stays empty until then. The base context is wrapped with the
 * stored language, and Glide's memory cache is cleared on destroy.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.LiveTagShowBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.adapter.MyFragmentPagerAdapter;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.fragment.RankListOuterFragment;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListOuterActivity extends BaseFragmentActivity {
    public ViewPager mViewPager;
    public TabLayout mTabLayout;
    public List<Fragment> mFragments;
    public List<String> mTitleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up right after super.onCreate, with no setContentView call in this
        // class.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        mFragments = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Title order must match fragment order in afterGetData: first the anchor ranking, then
        // the rich ranking.
        mTitleList.add(DianjingApp.getString2(R.string.zhubo));
        mTitleList.add(DianjingApp.getString2(R.string.fuhao));
        // Only onSuccess is overridden, so on a failed request no fragments are added and no
        // adapter is set.
        HttpApiProxy.getLiveTagShow(new RetrofitCallback<LiveTagShowBean>() {
            @Override
            public void onSuccess(LiveTagShowBean bean) {
                afterGetData(bean);
            }
        });
        UserBehaviorUtils.ranklist_enter();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_rank_list_outer;
    }


    /**
     * Each fragment gets one JSON string under a different key, "anchor" for liveRange and "rich"
     * for richRange, so the fragment can tell which ranking it shows from the key present.
     */
    private void afterGetData(LiveTagShowBean bean) {
        LogUtils.log("getLiveTagShow   " + JsonUtil.toJson(bean));
        RankListOuterFragment fragment1 = new RankListOuterFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("anchor", JsonUtil.toJson(bean.liveRange));
        fragment1.setArguments(bundle1);
        mFragments.add(fragment1);

        RankListOuterFragment fragment2 = new RankListOuterFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("rich", JsonUtil.toJson(bean.richRange));
        fragment2.setArguments(bundle2);
        mFragments.add(fragment2);

        // The adapter pairs mFragments and mTitleList by index, so both lists hold two entries
        // here.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList));
        // setupWithViewPager builds the tabs from the adapter's titles, so it has to come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        ViewUtil.setTabLayout(mTabLayout, 20);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearCacheMemory(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        LanguageBean languageBean = LanguageDao.getLanguageBean();
        if (languageBean != null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, languageBean.getValue()));
        } else {
            super.attachBaseContext(base);
        }
    }
}
