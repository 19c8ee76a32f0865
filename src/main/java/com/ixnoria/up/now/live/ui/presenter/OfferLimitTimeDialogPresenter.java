/*
 * Shows a one-time new-user offer dialog and sends the user to pay for it. fillViewWithData reads
 * the reward from GuideRewardModel; if none is loaded yet it requests one and waits for update()
 * to call it again. Accept dismisses this dialog and starts a Google Play purchase or opens
 * FirstRechargePayDialogPresenter, depending on the channel. Close and back both open a
 * confirmation dialog, which dismisses the offer only on confirm. The dismiss listener removes all
 * observers from both models.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.NewGuideReward;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.GooglePayModel;
import com.ixnoria.up.now.live.imodel.GuideRewardModel;
import com.ixnoria.up.now.live.ui.adapter.NewUserRechargeAdapter;
import com.ixnoria.up.now.live.ui.delegate.OfferLimitTimeDeletage;
import com.ixnoria.up.now.live.ui.view.GridItemDecoration;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 新用户礼包优惠弹窗（限时）
 */
public class OfferLimitTimeDialogPresenter extends DialogPresenter<OfferLimitTimeDeletage> implements Observer{

    /**
     * Source tag set by show(String). It is passed to the analytics calls on pop and on accept.
     */
    String mFrom;

    /**
     * Created lazily, and only on the Google Play channel in popRechargeWindow, so it may be null
     * when the dismiss listener runs.
     */
    GooglePayModel mGooglePayModel;
    /**
     * Built with this presenter as its argument; the loaded reward reaches update(), which
     * refreshes the views.
     */
    GuideRewardModel mGuideRewardModel = new GuideRewardModel(this);

    public OfferLimitTimeDialogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Class getDelegateClass() {
        return OfferLimitTimeDeletage.class;
    }

    /**
     * Tapping the root hides both tips. The two reward images each show one tip and hide the
     * other. Accept and close act only after the tip-hiding calls let them.
     */
    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.root:
                        mViewDelegate.setLeftTipVisiable(View.GONE);
                        mViewDelegate.setRightTipsVisiable(View.GONE);
                        break;
                    case R.id.tv_offer_accept:
                        // Proceeds only when both tip-hiding calls return false. Because &&
                        // short-circuits, a true from the left call skips the right call in that
                        // tap. Dismiss happens before the purchase flow starts.
                        if (!mViewDelegate.setLeftTipVisiable(View.GONE) && !mViewDelegate.setRightTipsVisiable(View.GONE)){
                            dismiss();
                            UserBehaviorUtils.room_chat_bag_receive(mFrom);
                            popRechargeWindow();
                        }
                        break;
                    case R.id.iv_offer_additional:
                        mViewDelegate.setRightTipsVisiable(View.GONE);
                        mViewDelegate.setLeftTipVisiable(View.VISIBLE);
                        break;
                    case R.id.iv_offer_first_pay_reward:
                        mViewDelegate.setLeftTipVisiable(View.GONE);
                        mViewDelegate.setRightTipsVisiable(View.VISIBLE);

                        // The grid is filled on the first tap only; later taps just toggle the
                        // tip.
                        initMoreRewardInfo();
                        break;
                    case R.id.offer_close:
                        // Same gate as accept: the confirmation opens only when both tip-hiding
                        // calls return false.
                        if (!mViewDelegate.setLeftTipVisiable(View.GONE)&& !mViewDelegate.setRightTipsVisiable(View.GONE)){
                            showConfirmDialog();
                        }
                        break;
                }
            }
        }, R.id.offer_close, R.id.tv_offer_accept, R.id.root, R.id.iv_offer_additional,R.id.iv_offer_first_pay_reward);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Needed because mGooglePayModel is null unless a Google Play purchase was
                // started.
                if (mGooglePayModel != null){
                    mGooglePayModel.deleteObservers();
                }

                mGuideRewardModel.deleteObservers();
            }
        });
    }

    /**
     * Builds the two-column gift grid from the reward's gift package. It does nothing while the
     * reward is not loaded.
     */
    private void initMoreRewardInfo(){

        NewGuideReward newGuideReward = mGuideRewardModel.getNewGuideReward();

        if (newGuideReward == null){
            return;
        }

        RecyclerView recyclerView = mViewDelegate.getRecycleView();

        // Returning once an adapter exists stops repeated taps from stacking another item
        // decoration and layout manager on the same RecyclerView.
        if (recyclerView.getAdapter() != null) return;

        List<FirstRechargeConfig.GiftItem> items = newGuideReward.getGift_package();

            // A null gift package becomes an empty list, so the adapter gets a list with no items
            // instead of null.
            if (items == null) {
                items = new ArrayList<>();
            }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridItemDecoration(2, 10));

        recyclerView.setAdapter(new NewUserRechargeAdapter(items));
    }

    /**
     * Two-button notice (setIsOnlyEnsure(false)). The cancel callback only logs, so the offer
     * stays open. The confirm callback logs and then dismisses the offer. The notice dismisses
     * itself before either callback runs.
     */
    private void showConfirmDialog(){

        SimpleConfirmDialogPresenter simpleConfirmDialogPresenter = new SimpleConfirmDialogPresenter(getContext());

        simpleConfirmDialogPresenter.setTitle(StringUtil.format(getContext(), R.string.kind_notice)).setContent( StringUtil.format(getContext(), R.string.tip_just_once_for_first_pay)).setLeftTextView(StringUtil.format(getContext(), R.string.rejection)).setRightTextView(StringUtil.format(getContext(), R.string.just_think)) .setIsOnlyEnsure(false);

        simpleConfirmDialogPresenter.setOnOptListener(new SimpleConfirmDialogPresenter.OnOptListener() {
            @Override
            public void cancel(boolean switchBtn) {
                UserBehaviorUtils.sendBagClose("cancel");
            }

            @Override
            public void confirm(String onlySubScribe) {
                UserBehaviorUtils.sendBagClose("confirm");
                dismiss();
            }
        });
        simpleConfirmDialogPresenter.show();
    }

    /**
     * Every back press opens the confirmation dialog, after the base handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showConfirmDialog();
    }

    /**
     * Transparent, content-sized, centred window. Both cancel flags are off, so leaving goes
     * through the close button, back press or accept handling in this class.
     */
    @Override
    protected void initWindow() {

        Window window =  getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params =  window.getAttributes();
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity( Gravity.CENTER);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * First call with no reward triggers mGuideRewardModel.get() and returns. update() calls this
     * method again once data arrives, if the dialog is still showing.
     */
    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();

        if (mGuideRewardModel.getNewGuideReward() == null){
            mGuideRewardModel.get();
            return;
        }

        NewGuideReward newGuideReward = mGuideRewardModel.getNewGuideReward();

        // The extra-reward image and text are set only when the reward has an additional part. The
        // image load is skipped for an empty picture URL, which leaves the layout's own image in
        // place.
        if (newGuideReward.getAdditional() != null){

            if (!TextUtils.isEmpty(newGuideReward.getAdditional().getPic())){
                GlideUtil.load(newGuideReward.getAdditional().getPic(), R.drawable.no_icon_tip2x, mViewDelegate.getImageView(R.id.iv_offer_additional));
            }
            mViewDelegate.getTextView(R.id.tv_offer_additation).setText(newGuideReward.getAdditional().getContent(DianjingApp.getString2(R.string.first_recharge_reward_unit)));
        }

        mViewDelegate.getTextView(R.id.tv_offer_price).setText(newGuideReward.getPrice());
    }

    /**
     * Called by the observed models. It refreshes the views only while the dialog is visible, so a
     * late response after dismiss changes nothing.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (isShowing())fillViewWithData();
    }

    /**
     * Without a loaded reward, accept only closes the dialog and logs the event; no payment
     * starts.
     */
    private void popRechargeWindow(){

        if (mGuideRewardModel.getNewGuideReward() == null) return;

        if (ChannelConfig.isGooglePlayChannel()){
            if (mGooglePayModel == null)mGooglePayModel = new GooglePayModel(this);

            // Looks up the SkuDetails by the reward's Google Play product id. If none is found for
            // it, nothing is bought.
            SkuDetails skuDetails = mGuideRewardModel.getSkuDetails(mGuideRewardModel.getNewGuideReward().getGoogle_play_product_id());

            if (skuDetails != null){
                UserLoginBean userLoginBean = RuntimeDataManager.getInstance().getUserLoginBean();

                // The purchase needs a logged-in user with at least one result entry. The first
                // entry's id is passed to startBuy along with the current activity.
                if (userLoginBean != null && !CheckHelper.isListEmpty(userLoginBean.getResultData())){
                    UserLoginBean.ResultDataBean dataBean = userLoginBean.getResultData().get(0);
                    mGooglePayModel.startBuy(DianjingApp.getInstance().getCurrentActivity(), skuDetails, dataBean.getId(), null, "2");
                }
            }
        }else {
            // The pay dialog is stored in RuntimeDataManager before it is shown. It receives this
            // presenter, the reward converted by transform(), an empty string and "2", the same
            // last argument used by the Google Play path.
            FirstRechargePayDialogPresenter firstRechargePayDialogPresenter = new FirstRechargePayDialogPresenter(getContext());
            RuntimeDataManager.getInstance().setFirstRechargePayDialogPresenter(firstRechargePayDialogPresenter);

            firstRechargePayDialogPresenter.show(this, transform(), "", "2");
        }
    }

    /**
     * Copies price, currency code, dou and both product ids from the loaded reward into a new
     * RechargeItem. The caller must make sure the reward is non-null; popRechargeWindow checks
     * this first.
     */
    private FirstRechargeConfig.RechargeItem transform(){
        NewGuideReward newGuideReward = mGuideRewardModel.getNewGuideReward();

        FirstRechargeConfig.RechargeItem rechargeItem = new FirstRechargeConfig.RechargeItem();

        rechargeItem.setPrice(newGuideReward.getPrice());
        rechargeItem.setCurrencyCode(newGuideReward.getCurrencyCode());
        rechargeItem.setDou(newGuideReward.getDou());
        rechargeItem.setGoogle_play_product_id(newGuideReward.getGoogle_play_product_id());
        rechargeItem.setProduct_id(newGuideReward.getProduct_id());

        return rechargeItem;
    }

    /**
     * Entry point for callers. It records the source and logs the pop event before the dialog
     * appears; OpenGiftDialogPresenter passes "room".
     */
    public void show(String from){
        mFrom = from;
        UserBehaviorUtils.sendChatBagPop(mFrom);

        show();
    }
}
