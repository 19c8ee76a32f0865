/*
 * Renders a live room's VIP panel for the viewer. mySelfNotVip and mySelfIsVip mirror each other:
 * each shows one group of views, hides the other, labels the open button and writes the VIP count
 * through StringUtil.format, so calling either one fully switches the panel. setEndTime and
 * setVipPic fill the VIP-only views. The list is exposed through getRecyclerView after
 * initRecycleView gives it a vertical layout.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

public class VipRankDelegate extends AppDelegate {

    @Override
    public void initWidget() {
        super.initWidget();
        // The shadow sits on view_ShadowSmall, which setVisibleForPayAccess toggles together with
        // the open button.
        ViewUtil.setShadow(DianjingApp.getInstance().getResources().getColor(R.color._ccff460a),
                1, 1, DisplayHelper.dpToPx(4), DisplayHelper.dpToPx(4),
                DisplayHelper.dpToPx(24), get(R.id.view_ShadowSmall));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.live_room_vip_rank;
    }

    public void mySelfNotVip(int vipNum){
        get(R.id.tv_novip).setVisibility(View.VISIBLE);
        get(R.id.iv_novip).setVisibility(View.VISIBLE);
        get(R.id.iv_beVip).setVisibility(View.VISIBLE);//皇冠
        get(R.id.tv_beVip).setVisibility(View.VISIBLE);//成为Vip观众
        get(R.id.tv_beNotice).setVisibility(View.VISIBLE);//成为Vip获得的权益
        //用户隐藏的控件
        get(R.id.iv_MyVip).setVisibility(View.GONE);//当前的vip的图标
        get(R.id.tv_time_end).setVisibility(View.GONE);
        get(R.id.tv_YourVip).setVisibility(View.GONE);//成为Vip后获得的权益
        ((TextView) get(R.id.tv_OpenVIP)).setText(R.string
                .open_vip);//开通VIP

        String tip_vipNum = StringUtil.format(getContext(), R.string
                .vip_num, vipNum);
        ((TextView) get(R.id.tv_vipNum)).setText(tip_vipNum);
        // The no-VIP placeholder shown above is hidden again once the count is non-zero. With
        // vipNum 0 it stays visible, and the count text still shows the formatted zero.
        if (vipNum != 0) {
            get(R.id.iv_novip).setVisibility(View.GONE);
            get(R.id.tv_novip).setVisibility(View.GONE);
        }
    }

    public void mySelfIsVip(int vipNum){
        get(R.id.tv_novip).setVisibility(View.GONE);
        get(R.id.iv_novip).setVisibility(View.GONE);
        get(R.id.iv_beVip).setVisibility(View.GONE);
        get(R.id.tv_beVip).setVisibility(View.GONE);
        get(R.id.tv_beNotice).setVisibility(View.GONE);

        get(R.id.iv_MyVip).setVisibility(View.VISIBLE);
        get(R.id.tv_time_end).setVisibility(View.VISIBLE);
        get(R.id.tv_YourVip).setVisibility(View.VISIBLE);
        ((TextView) get(R.id.tv_OpenVIP)).setText(R.string
                .continue_vip);
        // Unlike in mySelfNotVip, the placeholder stays hidden here whatever vipNum is.
        String tip_vipNum = StringUtil.format(getContext(), R.string
                .vip_num, vipNum);
        ((TextView) get(R.id.tv_vipNum)).setText(tip_vipNum);
    }

    public void initRecycleView() {
        RecyclerView recyclerView = get(R.id.recyclerView);
        // The layout is vertical and not reversed, so the first adapter item is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));

    }

    public void setEndTime(String str){
        // The end time goes through the vip_end_time_rank template; tv_time_end is only visible in
        // the VIP state.
        String tips = StringUtil.format(getContext(), R.string
                .vip_end_time_rank, str);
        ((TextView) get(R.id.tv_time_end)).setText(tips);
    }

    public void setVipPic(String path){
        GlideUtil.disPlayByUrl(getContext(), path, ((ImageView) get(R.id.iv_MyVip)));
    }

    /**
     * Takes a View visibility constant; hiding with it removes both the open button and its
     * shadow.
     */
    public void setVisibleForPayAccess(int visible){
        get(R.id.view_ShadowSmall).setVisibility(visible);
        get(R.id.tv_OpenVIP).setVisibility(visible);
    }

    public RecyclerView getRecyclerView(){
        return get(R.id.recyclerView);
    }
}
