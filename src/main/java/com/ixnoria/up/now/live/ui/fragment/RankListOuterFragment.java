/*
 * Shows a ranking list for either anchor ranges or rich ranges, depending on which of the "anchor"
 * and "rich" JSON arguments is present. Category names fill a horizontal selector in a list
 * header. Picking one stores its code in `code` and fetches that ranking; the first three entries
 * go to the header and the rest to the ListView adapter. Pull-to-refresh fetches again with the
 * stored code. Tapping an entry either asks SearchModel for room data or opens the user's page.
 * SearchModel then notifies this fragment through update(), which opens a live room screen.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.LiveTagShowBean;
import com.ixnoria.up.now.live.bean.OutItemBean;
import com.ixnoria.up.now.live.bean.OutRankBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleAdapter;
import com.ixnoria.up.now.live.ui.adapter.CommRecycleViewHolder;
import com.ixnoria.up.now.live.ui.adapter.OuterRankAdapter;
import com.ixnoria.up.now.live.ui.helper.OutHeadViewHolder;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RankListOuterFragment extends AbstractPageFragment implements Observer {

    public ListView mListView;

    private View rootView = null;
    /**
     * Derived in onCreateView: only rich parsed gives 2, only anchor parsed gives 1; with both or
     * neither present it stays 0, so no selector items are built and no first fetch is made.
     */
    public  int type = 0; //0  默认  1 代表主播    2代表大佬
    public  OutRankBean outRankBean;
    public  List<LiveTagShowBean.LiveRangeBean> rangeLists;
    public  List<LiveTagShowBean.RichRangeBean> richLists;

    /**
     * Same list instance the adapter holds; initListview clears and refills it in place so
     * notifyDataSetChanged is enough to show new data.
     */
    public List<OutRankBean.ArrayDataBean> mArrayDataBean = new ArrayList<>();
    /**
     * First three ranking entries, shown in the header rather than in the list rows.
     */
    public List<OutRankBean.ArrayDataBean> mThreeDataBean = new ArrayList<>();

    public OuterRankAdapter mAdapter;

    private String selfId;
    private MaterialRefreshLayout mRefreshLayout;

    public View mHeadView;
    /**
     * Constructed with this fragment; its results come back through update(), and onDestroy clears
     * its observers.
     */
    private SearchModel mModel = new SearchModel(this);

    private String NAME = "RankListOut";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rank_list_outer, null);

        mListView = rootView.findViewById(R.id.listView);
        mRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.newest_refresh);
        // Own user id, sent with the target id when a followed entry is tapped.
        selfId = SPUtils.getString(UserInfoConstant.USER_ID);

        String anchor = getArguments().getString("anchor");
        String rich = getArguments().getString("rich");
        if (anchor !=null) {
            rangeLists = JsonUtil.parseList(anchor, LiveTagShowBean.LiveRangeBean.class);
        }
        if (rich != null){
            richLists = JsonUtil.parseList(rich, LiveTagShowBean.RichRangeBean.class);
        }
        if (rangeLists == null && richLists !=null){
            type = 2;
        }
        if (richLists == null && rangeLists!=null){
            type = 1;
        }
        List<OutItemBean> list = new ArrayList<>();
        // Index 0 starts out highlighted and is fetched straight away, matching the selector's
        // initial state.
        if (type == 1){
            for (int i = 0; i < rangeLists.size(); i++) {
                if (i == 0){
                    list.add(new OutItemBean(rangeLists.get(i).name,true));
                }else {
                    list.add(new OutItemBean(rangeLists.get(i).name,false));
                }
            }
            getAnchorRange(0);

        }
        if (type == 2){
            for (int i = 0; i < richLists.size(); i++) {
                if (i == 0){
                    list.add(new OutItemBean(richLists.get(i).name,true));
                }else {
                    list.add(new OutItemBean(richLists.get(i).name,false));
                }
            }
            getRichRange(0);

        }
        setHeadRecycleView(list);
        // onRefresh only closes the spinner after 1500 ms; the actual reload happens in onfinish,
        // which reuses the current code. Any type other than 1, including 0, takes the rich
        // request.
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1500);
            }
            @Override
            public void onfinish() {
                super.onfinish();
                if (type == 1){
                    getAnchorRange();
                }else {
                    getRichRange();
                }
            }
        });
        return rootView;
    }

    private void setHeadRecycleView(List<OutItemBean> list) {
        // The header is created here but only added to the ListView the first time initListview
        // builds the adapter.
        mHeadView = View.inflate(getContext(), R.layout.headouter, null);
        RecyclerView recyclerView = (RecyclerView) mHeadView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new CommRecycleAdapter<OutItemBean>(list, getContext(), R.layout.item_out_link) {
            @Override
            public void convert(CommRecycleViewHolder holder, OutItemBean o) {
                holder.setText(R.id.tv, o.title);
                if (o.hadClick) {
                    holder.getView(R.id.tv).setBackgroundResource(R.drawable.shape_outer_f8a7a7);
                } else {
                    holder.getView(R.id.tv).setBackgroundResource(R.drawable.shape_outer);
                }
                holder.getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every flag is cleared, then only the tapped item is
                        // marked and the row backgrounds are redrawn.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).hadClick = false;
                        }
                        o.hadClick = true;
                        notifyDataSetChanged();
                        if (type == 1){
                            // The tapped row's position indexes rangeLists or richLists, which
                            // were built in the same order as the selector items.
                            getAnchorRange(holder.getPos());
                        }else if (type == 2){
                            getRichRange(holder.getPos());
                        }
                    }
                });
            }
        });
    }

    //刷新
    private void initListview() {
        // With five entries, indices 0 to 2 go to mThreeDataBean and 3 to 4 go to mArrayDataBean;
        // a null or empty result leaves both lists empty.
        mThreeDataBean.clear();
        mArrayDataBean.clear();
        if (outRankBean != null && outRankBean.array_data != null && outRankBean.array_data.size() > 0) {
            for (int i = 0; i < outRankBean.array_data.size(); i++) {
                if (i <= 2) {
                    mThreeDataBean.add(outRankBean.array_data.get(i));
                } else {
                    mArrayDataBean.add(outRankBean.array_data.get(i));
                }
            }
        }
        // Network callbacks can arrive after the fragment has left its activity, and the adapter
        // needs an activity context.
        if (getActivity() == null) return;
        // Adapter creation, header attachment and the click listener happen once; later calls only
        // notify, because mArrayDataBean is the same list instance.
        if (mAdapter == null) {
            mAdapter = new OuterRankAdapter(getActivity(), mArrayDataBean);
            mAdapter.setType(type);
            mListView.setAdapter(mAdapter);
            mListView.addHeaderView(mHeadView);
            mAdapter.setOnClickListener(new OuterRankAdapter.ClickListener() {
                @Override
                public void click(int mmid, int level, boolean hadFollow) {
                    if (hadFollow){
                        mModel.get(selfId, String.valueOf(mmid));
                    }else {
                        OtherMessageActivityNew.jump(getActivity(),String.valueOf(mmid),NAME);
                    }
                    sendBehavior(mmid,level);
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // A new header holder is built on every refresh, so the top three and the type are applied
        // to the same header view each time.
        setHeadView(mHeadView,mThreeDataBean);
    }


    /**
     * Code of the category that was fetched last; shared by the refresh requests, the
     * stale-response checks and sendBehavior.
     */
    private String code;
    /**
     * Refresh variant: fetches the stored code again and applies the result without a stale check.
     */
    private void getRichRange(){
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity(), "");
        HttpApiProxy.getRichRange(code, new RetrofitCallback<OutRankBean>() {
            @Override
            public void onSuccess(OutRankBean outRankBean) {
                LogUtils.log("富豪  排行榜 " +code+ "  \n" + JsonUtil.toJson(outRankBean));
                RankListOuterFragment.this.outRankBean = outRankBean;
                initListview();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Also reached when the request fails, so the loading dialog never stays.
                dialog.dismiss();
            }
        });
    }
    /**
     * Early return on an empty list also means an invalid selection never touches `code`.
     */
    private void getRichRange(final int pos){
        if (CheckHelper.isListEmpty(richLists)){
            return;
        }
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity(), "");
        // `code` is updated before the request, so the callback can recognise a reply that belongs
        // to an earlier selection.
        code = richLists.get(pos).code;
        HttpApiProxy.getRichRange(richLists.get(pos).code, new RetrofitCallback<OutRankBean>() {
            @Override
            public void onSuccess(OutRankBean outRankBean) {
                // For example, tapping position 0 and then position 1 before position 0 replies
                // leaves code equal to position 1's code, so position 0's late reply is dropped.
                if (!TextUtils.equals(code, richLists.get(pos).code)) {
                    dialog.dismiss();
                    return;
                }
                LogUtils.log("富豪  排行榜 " +richLists.get(pos).code+ "  \n" + JsonUtil.toJson(outRankBean));
                RankListOuterFragment.this.outRankBean = outRankBean;
                initListview();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Also reached when the request fails, so the loading dialog never stays.
                dialog.dismiss();
            }
        });
    }

    /**
     * Refresh variant for anchors: fetches the stored code again, with no stale check.
     */
    private void getAnchorRange(){
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity(), "");
        HttpApiProxy.getLiveRange(code, new RetrofitCallback<OutRankBean>() {
            @Override
            public void onSuccess(OutRankBean outRankBean) {
                LogUtils.log("主播  排行榜 " +code+ "  \n" + JsonUtil.toJson(outRankBean));
                RankListOuterFragment.this.outRankBean = outRankBean;
                initListview();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Also reached when the request fails, so the loading dialog never stays.
                dialog.dismiss();
            }
        });
    }
    /**
     * Same flow as getRichRange(int) but over rangeLists and the live range request; `code` is set
     * first for the same stale-reply check.
     */
    private void getAnchorRange(final int pos){
        if (CheckHelper.isListEmpty(rangeLists)){
            return;
        }
        Dialog dialog = DialogHelper.showLoadingDialog(getActivity(), "");
        code = rangeLists.get(pos).code;
        HttpApiProxy.getLiveRange(rangeLists.get(pos).code, new RetrofitCallback<OutRankBean>() {
            @Override
            public void onSuccess(OutRankBean outRankBean) {
                if (!TextUtils.equals(code, rangeLists.get(pos).code)) {
                    dialog.dismiss();
                    return;
                }
                LogUtils.log("主播  排行榜 " +rangeLists.get(pos).code+ "  \n" + JsonUtil.toJson(outRankBean));
                RankListOuterFragment.this.outRankBean = outRankBean;
                initListview();
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                // Also reached when the request fails, so the loading dialog never stays.
                dialog.dismiss();
            }
        });
    }


    /**
     * Wraps the header view with the given entries and the current type, and routes its taps the
     * same way as the list rows.
     */
    public void setHeadView(View view,List<OutRankBean.ArrayDataBean> list){
        OutHeadViewHolder headViewHolder = new OutHeadViewHolder(view,list,type);
        headViewHolder.initView();
        headViewHolder.setClickListener(new OutHeadViewHolder.ClickListener() {
            @Override
            public void click(int mmid, int level, boolean hadFollow) {
                if (hadFollow){
                    mModel.get(selfId, String.valueOf(mmid));
                }else {
                    OtherMessageActivityNew.jump(getActivity(),String.valueOf(mmid),NAME);
                }
                sendBehavior(mmid,level);
            }
        });
    }

    /**
     * Maps the stored code to one number, passed to both tracking calls; a code not listed here
     * sends nothing.
     */
    private void sendBehavior(int mmid,int level){

        LogUtils.log("code   " + code);
        switch (code){
            case "getLiveDay":
                UserBehaviorUtils.send_user_home(10);
                UserBehaviorUtils.ranklist_click(10,mmid,level);
                break;
            case "getLiveWeek":
                UserBehaviorUtils.send_user_home(11);
                UserBehaviorUtils.ranklist_click(11,mmid,level);
                break;
            case "getLiveMonth":
                UserBehaviorUtils.send_user_home(12);
                UserBehaviorUtils.ranklist_click(12,mmid,level);
                break;
            case "getLiveTotal":
                UserBehaviorUtils.send_user_home(13);
                UserBehaviorUtils.ranklist_click(13,mmid,level);
                break;
            case "userRichDay":
                UserBehaviorUtils.send_user_home(6);
                UserBehaviorUtils.ranklist_click(6,mmid,level);
                break;
            case "userRichWeek":
                UserBehaviorUtils.send_user_home(7);
                UserBehaviorUtils.ranklist_click(7,mmid,level);
                break;
            case "userRichMonth":
                UserBehaviorUtils.send_user_home(8);
                UserBehaviorUtils.ranklist_click(8,mmid,level);
                break;
            case "userRichTotal":
                UserBehaviorUtils.send_user_home(9);
                UserBehaviorUtils.ranklist_click(9,mmid,level);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears mModel's observers so its results no longer reach update() once the fragment is
        // gone.
        super.onDestroy();
        mModel.deleteObservers();
    }

    @Override
    public void update(Observable o, Object arg) {
        Intent intent = null;
        if (arg instanceof RoomMsgFromListBean) {
            RoomMsgFromListBean roomMsgFromListBean = (RoomMsgFromListBean) arg;
            if ("1".equals(roomMsgFromListBean.getLiveMode())) {
                //手机模式
                if ("1".equals(roomMsgFromListBean.getLiveclass())){
                    intent = new Intent(getActivity(), LiveAduCommonActivity.class);
                }else{
                    intent = new Intent(getActivity(), LiveAduSingleActivity.class);
                }
            } else {
                //电脑模式
                intent = new Intent(getActivity(), LiveAduComputerActivity.class);
            }
            intent.putExtra("roommsgFromList", JsonUtil.toJson(arg));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

}
