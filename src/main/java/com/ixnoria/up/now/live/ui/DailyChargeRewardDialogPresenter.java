/*
 * Shows a dialog listing daily recharge reward tiers, loads their status through
 * DailyChargeRewardModel, and lets the user claim rewards or go to recharge. The model is built
 * with this presenter, which is an Observer. bindEvenListener starts the status request. update
 * either builds the list from the loaded data or, when called with an argument, refreshes the
 * existing list. After each build or refresh, the list smooth-scrolls to the index the adapter
 * reports. show and onDismiss bracket the dialog with analytics page start and end events under
 * one page name.
 */
package com.ixnoria.up.now.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DailyChargeReward;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.DailyChargeRewardModel;
import com.ixnoria.up.now.live.ui.adapter.RewardAdapter;
import com.ixnoria.up.now.live.ui.delegate.DailyChargeRewardDelegate;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;
import com.ixnoria.video.live.up.IPageBehaviorEmitter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DailyChargeRewardDialogPresenter extends DialogPresenter<DailyChargeRewardDelegate> implements DialogInterface.OnDismissListener, View.OnClickListener, RewardAdapter.RewardOperate, IPageBehaviorEmitter, Observer {
    /**
     * Built with this presenter so it can report back through update; it also holds the loaded
     * reward data that fillConntentView reads.
     */
    private DailyChargeRewardModel mModel = new DailyChargeRewardModel(this);

    /**
     * One scroller is reused for every scroll; it is built during field initialisation, which runs
     * after the Dialog constructor, so getContext is already set.
     */
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
        // Milliseconds spent per pixel: 2 makes a 300 px scroll take about 600 ms, far slower than
        // LinearSmoothScroller's density-based default.
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 2f;
        }

        // Ends each scroll with the target row aligned to the top of the list, rather than just
        // brought into view.
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    };

    public DailyChargeRewardDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public DailyChargeRewardDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DailyChargeRewardDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class getDelegateClass() {
        return DailyChargeRewardDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        this.mViewDelegate.setOnClickListener(this, R.id.tv_daily_charge_now, R.id.iv_activity_description, R.id.iv_daily_close, R.id.iv_daily_description_close);
        ViewUtil.setTouchDelegate(mViewDelegate.get(R.id.iv_activity_description), 10);
        ViewUtil.setTouchDelegate(mViewDelegate.get(R.id.iv_daily_description_close), 20);
        // Starts the status request; its result arrives later through update, which ignores it
        // unless the dialog is showing.
        mModel.getDailyRewardStatus();
        // Sends every dismissal, including the ones from onClick, to onDismiss so the analytics
        // page is always ended.
        setOnDismissListener(this);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // A non-null argument is handled as a state change of the existing list; a null argument
        // with loaded data builds the list from scratch. While the dialog is hidden, nothing
        // happens.
        if (isShowing() && arg != null) {
            refreshViewStatus();
        } else if (isShowing() && mModel.getDailyChargeReward() != null) {
            fillConntentView();
        }
    }

    private void refreshViewStatus() {
        // Expects fillConntentView to have run already, since that is where the RewardAdapter read
        // here is installed.
        RecyclerView rcView = (RecyclerView) mViewDelegate.get(R.id.recycleview_reward);
        RewardAdapter rewardAdapter = (RewardAdapter) rcView.getAdapter();
        rewardAdapter.notifyDataSetChanged();
        scrollToNextItemIfNeed(rewardAdapter);
    }

    private void fillConntentView() {
        DailyChargeReward.DailyCharge dailyCharge = mModel.getDailyChargeReward().getResultData();
        // The recharged bean count is written before the task list is checked, so it shows even
        // when there are no tasks.
        mViewDelegate.setText(format(R.string.daily_charge_status_value, dailyCharge.getRecharged_beans()));
        List<DailyChargeReward.DailyCharge.RewardInfo> data = dailyCharge.getTask();
        // With no tasks, the RecyclerView gets no adapter or layout manager.
        if (data == null || CheckHelper.isListEmpty(data)) {
            return;
        }
        RecyclerView rcView = (RecyclerView) mViewDelegate.get(R.id.recycleview_reward);
        // scrollToNextItemIfNeed casts the layout manager back to this LinearLayoutManager.
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        RewardAdapter rewardAdapter = new RewardAdapter(data, this);
        rcView.setAdapter(rewardAdapter);
        scrollToNextItemIfNeed(rewardAdapter);
    }

    public void scrollToNextItemIfNeed(RewardAdapter adapter) {
        int index = adapter.getFirstItemIndex();
        // The adapter reports -1 when there is no row to scroll to, so the list stays where it is.
        if (index == -1) {
            return;
        }

        RecyclerView rcView = (RecyclerView) mViewDelegate.get(R.id.recycleview_reward);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcView.getLayoutManager();
        smoothScroller.setTargetPosition(index);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Fills the format specifier of the resource string with value; for example, a pattern "%d"
     * with 120 gives "120".
     */
    private String format(int resId, int value) {
        return String.format(getContext().getResources().getString(resId), value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_description:
                mViewDelegate.setDescriptionVisibility();
                break;
            // Closes the dialog and then opens the recharge screen chosen in jumpToRecharge.
            case R.id.tv_daily_charge_now:
                dismiss();
                jumpToRecharge();
                break;
            case R.id.iv_daily_close:
                dismiss();
                break;
            case R.id.iv_daily_description_close:
                mViewDelegate.setDescriptionVisibility();
                break;
        }
    }

    private void jumpToRecharge() {
        // The channel setting picks the in-app recharge screen or the web payment page opened with
        // the stored web pay value. Either way, the same "awardcharge" source tag is reported as a
        // recharge start.
        if (ChannelConfig.isRechargeActivityChannel()) {
            JumpUtils.jumpToRechargeActivity(getContext(), "awardcharge");
        } else {
            JumpUtils.jumpToWebPay(getContext(), SPUtils.getString(UserInfoConstant.WEB_PAY_KEY), "0");
        }
        UserBehaviorUtils.send_recharge_start("awardcharge");
    }

    @Override
    public void receive(int position, RecyclerView.Adapter adapter) {
        RewardAdapter rewardAdapter = (RewardAdapter) adapter;
        mModel.getReward(rewardAdapter.getItem(position));
    }

    @Override
    public String getPageName() {
        return "recharge_award";
    }

    public void enterPage() {
        MobclickAgent.onPageStart(getPageName());
    }

    /**
     * Logs the same page start as enterPage.
     */
    public void enterPageAgain() {
        MobclickAgent.onPageStart(getPageName());
    }

    public void exitPage() {
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void show() {
        // The page start is logged only after the dialog is shown; onDismiss logs the matching
        // page end.
        super.show();
        enterPage();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        exitPage();
    }

}
