/*
 * Builds the home screen: a ViewPager of child page fragments paired with a TabLayout whose tabs
 * use custom text views, plus buttons for search, a first-charge reward dialog and rankings. The
 * app mode and two status fields in DianjingApp.checkInfo decide which pages exist. titles is
 * filled in step with the fragment list so that tab positions match pages. Page-selection,
 * visibility and page-parameter events coming from the parent are forwarded to the child that is
 * current or matched. A network request fetches the first-charge config, and its response sets
 * that button's image and visibility.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.Interface.PageParam;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.okhttpbean.response.HongBaoConfigResp;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.RankListOuterActivity;
import com.ixnoria.up.now.live.ui.activity.SearchActivity;
import com.ixnoria.up.now.live.ui.adapter.MyFragmentPagerAdapter;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.ArrayList;

/**
 *
 * des:主页面热门，1对1等Fragment介绍
 */
public class MainFragment extends AbstractPageFragment {
    /**
     * These views are bound by MainFragment_ViewBinding in onCreateView and reset to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_first_cz)
    ImageView iv_first_cz;
    /**
     * Kept so the bindings can be released in onDestroyView.
     */
    private Unbinder unbind;
    /**
     * Set in onAttach by casting the host, so the host must be a MainActivity or the cast throws
     * ClassCastException.
     */
    MainActivity mainActivity;
    private View rootView;
    String selfid;
    String strtLevelResBean;
    private SharedPreferences sp;
    /**
     * Tab titles in the same order as the pager's fragments; getTabView and dispatchPageParam
     * index into this list.
     */
    private ArrayList<String> titles;

    private AnchorListPageFragment hotFragment;
    private OneToOnePageFragment oneToOneFragment;
    private HongBaoConfigResp.ResultDataBean resultDataBean;
    /**
     * True whenever the app mode is anything but "1"; only then are pages beyond the hot list
     * considered.
     */
    private boolean isOncheckState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, null);
        unbind = ButterKnife.bind(this, rootView);
        // Computed before init() because initView reads it.
        isOncheckState = !DianjingApp.getInstance().getMode().equals("1");
        init();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }


    private void init() {
        selfid = (String) SPUtils.get(getActivity(), UserInfoConstant.USER_ID, "");
        strtLevelResBean = (String) SPUtils.get(getActivity(), "strlevel", "");
        sp = mainActivity.getSharedPreferences("loginmsg", 0);
        initView();
        // The config request runs after the views exist, since its response writes into
        // iv_first_cz.
        fisrtPayConfig();
    }

    //初始化 布局
    private void initView() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        hotFragment = new AnchorListPageFragment();
        Bundle bundle = new Bundle();
        // Each page receives an "action" argument: "room-list" here and "sign-list" for the
        // one-to-one page.
        bundle.putString("action", "room-list");
        hotFragment.setArguments(bundle);
        fragmentList.add(hotFragment);
        titles.add(getResources().getString(R.string.hot));

        if(isOncheckState){
            oneToOneFragment = new OneToOnePageFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("action", "sign-list");
            oneToOneFragment.setArguments(bundle1);
            // Without check info, only the hot page is shown. Otherwise each extra page is added
            // unless its status equals "1"; for example, miliao "0" with youxi "1" yields the hot
            // and one-to-one pages.
            if (DianjingApp.checkInfo != null && DianjingApp.checkInfo.getResultData() != null) {
                if (!"1".equals(DianjingApp.checkInfo.getResultData().getMiliao_status())) {
                    fragmentList.add(oneToOneFragment);
                    titles.add(getResources().getString(R.string.VIP_1V1));
                }
                if (!"1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
                    fragmentList.add(new GamePageFragment());
                    titles.add(getResources().getString(R.string.gaming_room));
                }
            }
        }
        // Keeps up to five pages on each side of the current one; with at most three pages, no
        // page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles));
        tabLayout.setupWithViewPager(viewPager);

        // Custom views must be set after setupWithViewPager, which creates the tabs from the
        // adapter's titles.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Restyles the tab layout around the newly selected position; only the text color
                // differs between the selected and unselected states.
                ViewUtil.setMainTabLayout(tabLayout, 12, 22, tab.getPosition());
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextSize(20);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    tv.setTextSize(20);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setCurrentItem(0);
        // Forwards each page change to that page's fragment.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dispatchPageSelectedEvent(position);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offSetPx) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was added after the first tab was already selected, so position 0 is styled
        // here by hand.
        ViewUtil.setMainTabLayout(tabLayout, 12, 22, 0);
        //低版本系统上去掉背景并设置Indicator的高度
        if (Build.VERSION.SDK_INT < 23) {
            tabLayout.setBackgroundDrawable(null);
            tabLayout.setSelectedTabIndicatorHeight(10);
        }

    }

    /**
     * Fetches the page at index through the adapter's getItem and, if it is an
     * AbstractPageFragment, tells it that it was selected.
     */
    private void dispatchPageSelectedEvent(int index) {
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter instanceof FragmentPagerAdapter) {
            Fragment fragment = ((FragmentPagerAdapter) pagerAdapter).getItem(index);
            if (fragment instanceof AbstractPageFragment) {
                ((AbstractPageFragment) fragment).pageSelected(index, viewPager);
            }
        }
    }

    /**
     * Inflates a tab's text view. Position 0 starts styled as selected to match the pager's
     * initial item; every tab uses the same size and weight, and only the color differs.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab_text, null);

        final TextView tv = (TextView) view.findViewById(R.id.text1);
        tv.setText(titles.get(position));
        if (position == 0) {
            tv.setTextSize(20);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(Color.parseColor("#000000"));
        } else {
            tv.setTextSize(20);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(Color.parseColor("#999999"));
        }
        return view;
    }

    private void fisrtPayConfig() {
        VolleyRequest r = new VolleyRequest(getActivity(), IpAddressContant.HONGBAO_CONFIG_URL + "4", IpAddressContant.HONGBAO_CONFIG_URL);
        sendHttp(r);
    }

    private void sendHttp(VolleyRequest volleyRequest) {
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                // Responses are handled in fillWithData.
                fillWithData(resp);
            }

            @Override
            public void onErrorResp(BaseResp resp) {

            }
        });
    }

    /**
     * Bound in MainFragment_ViewBinding with debounced listeners, so rapid repeat taps are
     * dropped.
     */
    @OnClick({R.id.iv_search, R.id.iv_first_cz, R.id.iv_go_rank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(mainActivity, SearchActivity.class);
                mainActivity.startActivity(intent);
                break;
            case R.id.iv_first_cz:
                DialogHelper.showDailyChargeRewardDialog(getActivity()).show();
                break;
            case R.id.iv_go_rank:
                startActivity(new Intent(getActivity(), RankListOuterActivity.class));
                break;
        }
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * When the parent selects this page, the child currently shown is told in turn, so selection
     * passes down through the nested pager.
     */
    @Override
    public void pageSelected(int index, ViewGroup container) {
        super.pageSelected(index, container);
        if (viewPager != null) {
            dispatchPageSelectedEvent(viewPager.getCurrentItem());
        }
    }


    @Override
    public View getView() {
        // Returns the view inflated in onCreateView.
        return rootView;
    }


    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; the binding class throws IllegalStateException if this
        // runs twice.
        unbind.unbind();
    }

    /**
     * Parses the config and returns early when parsing fails, the button is unbound or the
     * fragment is detached, so a reply arriving after onDestroyView changes nothing. The button
     * shows the gift image and is visible only when the stored first-charge flag is "1"; a missing
     * flag defaults to "-1", which hides it.
     */
    private void fillWithData(BaseResp resp) {
        LogUtils.debug("首冲配置  " + resp.getS());
        LogUtils.info("首冲配置返回");
        if (resp.isSuccess()) {
            HongBaoConfigResp hongBaoConfigResp = JsonUtil.fromJson(resp.getS(), HongBaoConfigResp.class);
            if (hongBaoConfigResp == null || iv_first_cz == null || getActivity() == null) {
                return;
            }
            if (resp.isSuccess()) {
                resultDataBean = hongBaoConfigResp.getResultData().get(0);
                GlideUtil.disPlayByUrl(getActivity(), hongBaoConfigResp.getGiftPacksImg(), iv_first_cz);
                if ("1".equals((String) SPUtils.get(getActivity(), UserInfoConstant.FIRST_CHARGE_FLAG, "-1"))) {
                    iv_first_cz.setVisibility(View.VISIBLE);
                } else {
                    iv_first_cz.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the pager is null and only this fragment's own hint is set;
        // afterwards the current child also gets the hint, so a child that loads only when visible
        // learns of it.
        if (viewPager != null) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) pagerAdapter;
            Fragment fragment = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());
            ((AbstractPageFragment) fragment).setUserVisibleHint(isVisibleToUser);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dispatchPageParam(int contextId, PageParam pageParam) {
        super.dispatchPageParam(contextId, pageParam);
        // The pager moves only when CheckHelper.isValidIndex accepts the index against titles,
        // which covers the -1 returned when nothing matched.
        int index = getPageIndexByParam(pageParam);
        if (CheckHelper.isValidIndex(titles, index)) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Linear search by page id that returns the first matching position. It returns -1 when the
     * pager is missing, when the adapter is not a FragmentPagerAdapter, or when no page matches.
     */
    private int getPageIndexByParam(@NonNull PageParam pageParam) {
        if (viewPager != null) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter instanceof FragmentPagerAdapter) {
                FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) pagerAdapter;
                int count = fragmentPagerAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    Fragment fragment = fragmentPagerAdapter.getItem(i);
                    if (fragment instanceof AbstractPageFragment) {
                        if (pageParam.matches(((AbstractPageFragment) fragment).getPageId())) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }
}
