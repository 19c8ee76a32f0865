/*
 * Bottom-sheet dialog that lists a room's guards and lets the user open a guard purchase. Each
 * show() sends request 43. update() then dispatches on the payload type: a successful 620 result
 * triggers a new 43 request, a 43 reply fills the list, and a bag reply shows the user's own guard
 * expiry. A 43 reply also checks whether the stored user is among the guards, and only then asks
 * mIDModel for more data. Dismissal clears the observers of both models.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetBagMsgBean;
import com.ixnoria.up.now.live.bean.IMMsg43;
import com.ixnoria.up.now.live.bean.IMMsg620;
import com.ixnoria.up.now.live.imodel.IDModel;
import com.ixnoria.up.now.live.imodel.RankGuardModel;
import com.ixnoria.up.now.live.liveroom.adapter.GuardAdapter;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.ui.delegate.GuardRankDelegate;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GuardRankPresenter extends DialogPresenter implements DialogInterface.OnDismissListener,View.OnClickListener,Observer{
    private KnapsackResp.ResultDataBean mResultDataKnapsack;
    private  String mOpenstate;
    private String  mRoomId;
    private RankGuardModel mRankGuardModel;
    /**
     * Created at field initialisation with this presenter. get() is called only when the current
     * user is a guard of the room.
     */
    private IDModel mIDModel = new IDModel(this);


    /**
     * resultDataBean may be null. It goes unchanged to GuardPresenter, whose show() then does
     * nothing.
     */
    public GuardRankPresenter(@NonNull Context context, String roommaster, KnapsackResp.ResultDataBean resultDataBean, String openstate) {
        super(context);
        this.mRoomId = roommaster;
        this.mResultDataKnapsack = resultDataBean;
        // openstate is only handed to GuardAdapter for each list it builds.
        this.mOpenstate = openstate;
        mRankGuardModel = new RankGuardModel(this);
    }

    @Override
    protected Class getDelegateClass() {
        return GuardRankDelegate.class;
    }



    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both buttons open the same purchase dialog.
        mViewDelegate.setOnClickListener(this, R.id.tv_GoGuardSmall, R.id.tv_GoGuard);
        setOnDismissListener(this);
    }


    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        // Same bottom sheet as GuardPresenter, but without the extra decor padding.
        window.setWindowAnimations(R.style.anim_push_bottom);
    }

    @Override
    public void show() {
        super.show();
        // The list is re-requested on each show. The reply arrives in update() as IMMsg43.
        mRankGuardModel.sendMsg43(mRoomId);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_GoGuardSmall:
            case R.id.tv_GoGuard:
                // A new purchase dialog is built on each click, carrying this room id and bean.
                new GuardPresenter(getContext(),mRoomId,mResultDataKnapsack).show();
                break;
        }
    }



    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof IMMsg620) {
            // Only result 0 refreshes the list, so a successful 620 makes the new guard appear.
            // Any other result is ignored.
            if (((IMMsg620) arg).getResult() == 0) {
                mRankGuardModel.sendMsg43(mRoomId);
            }
        } else if (arg instanceof IMMsg43) {
            fillViewWithData((IMMsg43) arg);
        } else if (arg instanceof GetBagMsgBean) {
            fillViewWithBagBean((GetBagMsgBean) arg);
        }
    }

    /**
     * Finds the first guard entry whose roomid equals mRoomId and shows the part of its endtime
     * before the first space. For "A B" only "A" is shown; with no space, the whole string is
     * shown.
     */
    private void fillViewWithBagBean(GetBagMsgBean getBagMsgBean) {
        if (getBagMsgBean == null || getBagMsgBean.getResultData() == null) {
            return;
        }
        List<GetBagMsgBean.ResultDataBean.GuardListBean> guardLists = getBagMsgBean.getResultData().getGuardLists();
        if (guardLists != null && guardLists.size() != 0) {
            for (int i = 0; i < guardLists.size(); i++) {
                if (guardLists.get(i).getRoomid().equals(mRoomId)) {
                    String[] split = guardLists.get(i).getEndtime().split(" ");
                    ((GuardRankDelegate)mViewDelegate).myselfHadGuard(split[0]);
                    break;
                }
            }
        }
    }


    /**
     * The adapter is set even when guardlist is null or empty, and the view then switches to the
     * no-guard state.
     */
    private void fillViewWithData(IMMsg43 msg43) {

        ((GuardRankDelegate)mViewDelegate).initRecycleView();
        ((GuardRankDelegate)mViewDelegate).getRecyclerView().setAdapter(new GuardAdapter(msg43.guardlist, getContext(), mOpenstate));
        if (msg43.guardlist != null && msg43.guardlist.size() != 0) {
            ((GuardRankDelegate)mViewDelegate).roomHadGuard(msg43.guardlist.size(), mRoomId);
            // The stored user id is parsed for each comparison, so it must be a numeric string or
            // parseInt throws.
            String Vuserid = SPUtils.getString(UserInfoConstant.USER_ID);
            // Whether the current user is one of this room's guards
            boolean success = false;
            // Linear scan that stops at the first guard whose sUserID matches.
            for (int i = 0; i < msg43.guardlist.size(); i++) {
               if (msg43.guardlist.get(i).sUserID == Integer.parseInt(Vuserid)) {
                   success = true;
                   break;
               }
            }
            if (!success) {
                ((GuardRankDelegate)mViewDelegate).guardSmallText(false);
            } else {
                ((GuardRankDelegate)mViewDelegate).guardSmallText(true);
                // Non-guards never trigger this request.
                mIDModel.get();
            }
        } else {
            ((GuardRankDelegate)mViewDelegate).roomNotHadGuard(mRoomId);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both models stop notifying this presenter once the sheet is dismissed.
        mRankGuardModel.deleteObservers();
        mIDModel.deleteObservers();
    }

}
