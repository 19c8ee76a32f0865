/*
 * Builds a tabbed contribution ranking screen. On first creation it reads "aimmid" and "selfid"
 * from the host activity's intent and sets up the top bar. It then requests contribution tags,
 * passing 1 when the two ids are equal and 2 otherwise. When the tags arrive, their names become
 * tab titles, and the pager adapter builds one PagerRankListNew page per tag on first visit. Each
 * page view is cached by position in the fragment's map. The built view is kept in curView and
 * handed back on later onCreateView calls instead of being rebuilt.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ContributionTag;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.view.PagerRankListNew;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankListFragment extends TTBasedFragment{
    private GetLevelResBean getLevelResBean;

    private TabLayout mTabLayout;
    private ViewPager vpGroup = null;
    private View curView = null;
    /**
     * Page views keyed by pager position; filled by the adapter and never cleared in this class,
     * so a page built once is reused whenever it is shown again.
     */
    private Map<Integer,View> map = new HashMap<>();

    private ContributionTag mContributionTag;

    private String aimmid;
    private String selfid;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can only have one parent, so the cached view is detached from its old container
        // before being returned again; this path also skips a second network request.
        if (curView != null){
            ViewGroup group = (ViewGroup) curView.getParent();
            if (group != null) {
                group.removeView(curView);
            }
            return curView;
        }
        Intent intent = getActivity().getIntent();
        aimmid = intent.getStringExtra("aimmid");
        selfid = intent.getStringExtra("selfid");
        getLevelResBean = ResourceUtils.getmResBean();
        // Passing topContentView as the root attaches the layout to it and returns that root, so
        // curView is topContentView and the lookups below search inside it.
        curView = inflater.inflate(R.layout.fragment_rank_list, topContentView);
        vpGroup = curView.findViewById(R.id.vp_group_pager);
        mTabLayout = curView.findViewById(R.id.tabLayout);
        initRes();
        // Equal ids select request argument 1 and different ids select 2; both callbacks then go
        // through the same handler.
        if (aimmid.equals(selfid)){
            HttpApiProxy.getContribution("contribution",1,new RetrofitCallback<ContributionTag>(){
                @Override
                public void onSuccess(ContributionTag resultData) {
                    LogUtils.log("constribution   1  \n" + JsonUtil.toJson(resultData));
                    handlerTagData(resultData);
                }
            });
        }else {
            HttpApiProxy.getContribution("contribution",2,new RetrofitCallback<ContributionTag>(){
                @Override
                public void onSuccess(ContributionTag resultData) {
                    LogUtils.log("constribution   2 \n" + JsonUtil.toJson(resultData));
                    handlerTagData(resultData);
                }
            });
        }
        return curView;
    }
    //处理数据
    private void handlerTagData(ContributionTag mContributionTag) {
        List<String> strings = new ArrayList<>();
        // The tag is stored because the adapter later reads array_data codes from it by the same
        // index as the titles built here.
        RankListFragment.this.mContributionTag = mContributionTag;
        if ( RankListFragment.this.mContributionTag != null
                && RankListFragment.this.mContributionTag.array_data !=null
                && RankListFragment.this.mContributionTag.array_data.size() > 0){
            for (int i = 0; i < RankListFragment.this.mContributionTag.array_data.size(); i++) {
                strings.add( RankListFragment.this.mContributionTag.array_data.get(i).name);
            }
        }
        // A null tag or an empty array_data gives an empty title list, so the pager gets an
        // adapter with zero pages and no tabs.
        initViewPager(strings);
        vpGroup.setCurrentItem(0);
    }
    private void initRes(){
        llBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.bank_list));
    }
    /**
     * 流程就是：setAdapter()-> getCount()  //在Adapter中根据viewpager传递过来的集合的长度，进行展示ToolBar的数量。
     * -> getPageTitle() // 另外再把ToolBar与ViewPager联系起来
     * -> 切换的时候有  instantiateItem()-> 将布局添加到ViewPager的弹窗中
     */
    private void initViewPager(List<String> viewList){
        // Up to three pages on each side of the current one stay attached, so switching between
        // nearby tabs does not call destroyItem.
        vpGroup.setAdapter( new RankListPagerAdapter(viewList));
        vpGroup.setOffscreenPageLimit(3);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle.
        mTabLayout.setupWithViewPager(vpGroup);//toolBar 与 ViewPager绑定。
        ViewUtil.setTabLayout(mTabLayout,20);
    }

    /**
     * Page count and titles come from the name list; page content comes from
     * mContributionTag.array_data at the same position, so both lists must keep the same order and
     * length.
     */
    private class RankListPagerAdapter extends PagerAdapter {
        private List<String> strings;

        public RankListPagerAdapter(List<String> list){
            this.strings = list;
        }

        @Override
        public int getCount() {//根据集合长度生成对应的ToolBar数量
            return strings.size();
        }
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) { //生成每个Tab的View

            //生成View，并且将其添加到ViewPager的容器中
            if (map.get(position) == null){
                // For example, position 1 builds a page for array_data.get(1).code together with
                // both ids and the level resource bean, then caches only its root view.
                PagerRankListNew view = new PagerRankListNew(getActivity(),aimmid,getLevelResBean, selfid,mContributionTag.array_data.get(position).code);
                map.put(position,view.getView());
            }
            // The cached view is re-added each time the page is instantiated; destroyItem only
            // removes it from the container, so its state survives.
            container.addView(map.get(position));
            return map.get(position);
        }
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }
        /**
         * View 表示页面的 View，Object 表示 instantiateItem() 函数返回的值
         *
         * @param view
         * @param object
         * @return
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


}
