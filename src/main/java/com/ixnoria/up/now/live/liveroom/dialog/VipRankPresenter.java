/*
 * Shows a bottom-sheet dialog listing a room's VIP users and whether the signed-in user is among
 * them. show() asks mRankVipModel for the room's list, and update routes an IMMsg42 to fillView
 * and a GetBagMsgBean to fillMyVipViewWithData. fillView fills the list and reports the counts
 * through UserBehaviorUtils. When the user is listed, fillView stores that user's entry and calls
 * mIDModel.get(). The stored entry must exist before a GetBagMsgBean can fill the end time and
 * badge.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.IMMsg42;
import com.ixnoria.up.now.live.imodel.IDModel;
import com.ixnoria.up.now.live.imodel.RankVipModel;
import com.ixnoria.up.now.live.liveroom.adapter.VipAdapter;
import com.ixnoria.up.now.live.ui.delegate.VipRankDelegate;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class VipRankPresenter extends DialogPresenter<VipRankDelegate> implements DialogInterface.OnDismissListener, View.OnClickListener , Observer {

    /**
     * Both models are built with this presenter as their observer, and onDismiss removes every
     * observer from both.
     */
    private IDModel mIDModel = new IDModel(this);
    private RankVipModel mRankVipModel = new RankVipModel(this);
    /**
     * The signed-in user's entry from the last VIP list. It stays null until getMyIDInfo finds the
     * user, and fillMyVipViewWithData does nothing while it is null.
     */
    private IMMsg42.UserVipListBean mUserVipBean;
    private String mRoomId;
    /**
     * Passed on unchanged to VipAdapter and to each UserBehaviorUtils report.
     */
    private String mOpenstate;

    public VipRankPresenter(@NonNull Context context, String roomId, String openstate) {
        super(context);
        this.mRoomId=roomId;
        this.mOpenstate = openstate;

    }

    @Override
    public void onClick(View view) {
        // Only the open-VIP button is registered, in bindEvenListener, and it opens the VIP mall
        // page.
        switch (view.getId()) {
            case R.id.tv_OpenVIP:
                GoWebBrowserActivityUtil.goToVipMall(getContext(),  "2", 0);
                break;
            default:

        }

    }

    //填充数据
    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        // Shows the pay-access area each time the view is filled.
        mViewDelegate.setVisibleForPayAccess(View.VISIBLE);
    }

    //对应视图
    @Override
    protected Class getDelegateClass() {
        return VipRankDelegate.class;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof IMMsg42) {
            fillView((IMMsg42) o);
        } else if (o instanceof GetBagMsgBean) {
            //setData
             fillMyVipViewWithData(( GetBagMsgBean) o);
        }
    }


    /**
     * Finds the bag entry whose level string equals the stored VIP level, e.g. "3" for vip 3, then
     * shows that entry's expiry and the badge for that level. The first match wins, and if nothing
     * matches the view is left unchanged.
     */
    private void fillMyVipViewWithData(GetBagMsgBean vipListData) {
        if (vipListData == null
                ||vipListData.getResultData() == null)
        {
            return;
        }
        List<GetBagMsgBean.ResultDataBean.VipListBean> vipList = vipListData.getResultData().getVipList();
        if (vipList == null
                ||mUserVipBean==null)
        {
            return;
        }
        for (int i = 0; i < vipList.size(); i++) {
            //vip等级一样
            if (vipList.get(i).getVip_level().equals(String.valueOf(mUserVipBean.vip))) {
                // Keeps only the text before the first space of the expiry; if there is no space,
                // the whole string is used.
                String[] datestr = vipList.get(i).getExptime().split(" ");
                mViewDelegate.setEndTime(datestr[0]);
                mViewDelegate.setVipPic(ResourceUtils.getVipPic(mUserVipBean.vip));
                return;
            }
        }
    }


    //如果使我自己,就查询 getbag
    private void getMyIDInfo(IMMsg42 imMsg42) {

        // The stored user id must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        String selfId = SPUtils.getString(UserInfoConstant.USER_ID);
        if (imMsg42.userVipList == null || imMsg42.userVipList.size() <= 0) {
            return;
        }

        for (int i = 0; i < imMsg42.userVipList.size(); i++) {
            //找到我自己
            if (imMsg42.userVipList.get(i).userId == Integer.parseInt(selfId)) {
                mUserVipBean = imMsg42.userVipList.get(i);
                // The entry is stored before the request, so a GetBagMsgBean handled afterwards
                // can match its level.
                mIDModel.get();
                return;
            }
        }
    }

    private void fillView(IMMsg42 imMsg42) {
        //列表
        mViewDelegate.initRecycleView();
        // A new adapter is set on every message, even for a null or empty list, so the list always
        // shows the latest data.
        VipAdapter vipAdapter = new VipAdapter(imMsg42.userVipList, getContext(), mOpenstate);
        mViewDelegate.getRecyclerView().setAdapter(vipAdapter);

        //判断用户是否VIP
        if (imMsg42.userVipList == null||imMsg42.userVipList.size()==0) {

            //无人vip
            mViewDelegate.mySelfNotVip(0);

            UserBehaviorUtils.sendRoomVipList(mRoomId, "FALSE","0",mOpenstate);

        } else {
            boolean isVip = false;

            String userID = SPUtils.getString(UserInfoConstant.USER_ID);

            // Example: an empty list gives mySelfNotVip(0) and reports "FALSE" with "0". A list of
            // 5 that contains the user gives mySelfIsVip(5) and reports "TRUE" with "5". A list of
            // 5 without the user gives mySelfNotVip(5) and reports "FALSE" with "5".
            for (int i = 0; i < imMsg42.userVipList.size(); i++) {

                if (Integer.parseInt(userID) == imMsg42.userVipList.get(i).userId) {
                    isVip = true;
                    break;
                }
            }

            //不是vip
            if (!isVip) {
                mViewDelegate.mySelfNotVip(imMsg42.userVipList.size());

                UserBehaviorUtils.sendRoomVipList(mRoomId, "FALSE", String.valueOf(imMsg42.userVipList.size()),mOpenstate);
            } else {


                // Runs the same search again to store the matching entry and call mIDModel.get().
                getMyIDInfo(imMsg42);
                mViewDelegate.mySelfIsVip(imMsg42.userVipList.size());

                UserBehaviorUtils.sendRoomVipList(mRoomId, "TRUE",String.valueOf(imMsg42.userVipList.size()),mOpenstate);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Once the observers are removed, model results no longer reach the dismissed dialog.
        mRankVipModel.deleteObservers();
        mIDModel.deleteObservers();
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(this, R.id.tv_OpenVIP);
        setOnDismissListener(this);
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the dialog's own layout shows. The
        // window spans the screen width, sizes to its content and sits at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置View的宽高属性
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置View基于父布局的Gravity属性
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.anim_push_bottom);
    }

    @Override
    public void show() {
        super.show();
        // The request is sent after super.show(), and mRoomId must be a numeric string for
        // parseInt.
        mRankVipModel.sendMsg(Integer.parseInt(mRoomId));
    }


}
