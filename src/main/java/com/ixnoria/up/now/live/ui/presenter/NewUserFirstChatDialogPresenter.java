/*
 * Shows a centred first-chat dialog for new users that promotes a first-recharge package. Binding
 * the listeners asks FirstRechareModel for the recharge config. update either closes the dialog,
 * when the model sends a String, or fills a two-column grid with the gift package of the first
 * recharge item. Two toggle buttons expand mutually exclusive panels, and the recharge button
 * starts either a separate pay dialog or a Google Play purchase, depending on channel. Dismissal
 * detaches the models and posts a PayStatusEvent that carries the source tag passed to
 * show(String).
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.PayStatusEvent;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.FirstRechareModel;
import com.ixnoria.up.now.live.imodel.GooglePayModel;
import com.ixnoria.up.now.live.ui.adapter.NewUserRechargeAdapter;
import com.ixnoria.up.now.live.ui.delegate.NewUserFirstChatDelegate;
import com.ixnoria.up.now.live.ui.view.GridItemDecoration;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class NewUserFirstChatDialogPresenter extends DialogPresenter<NewUserFirstChatDelegate> implements
        DialogInterface.OnDismissListener, View.OnClickListener, Observer {

    /**
     * Assigned in initRecycleView once config arrives; the click and layout code check it for null
     * before use.
     */
    public RecyclerView mRecyclerView;
    /**
     * Built with this presenter, which the model uses for callbacks; its config is read by both
     * update and popRechargeWindow.
     */
    FirstRechareModel mMode = new FirstRechareModel(this);
    /**
     * Created lazily, only when a Google Play purchase is started.
     */
    GooglePayModel mGooglePayModel;
    /**
     * Source tag from show(String), used for the analytics calls and for the PayStatusEvent posted
     * on dismiss.
     */
    private String mfrom;
    /**
     * Makes the list background resize happen only on the first opening of the list panel after it
     * exists.
     */
    private boolean isFirstShow = true;

    public NewUserFirstChatDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public NewUserFirstChatDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewUserFirstChatDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(this, R.id.iv_one, R.id.iv_two, R.id.tv_go_recharge,
                R.id.iv_close);
        // The config request starts as soon as the listeners are bound, so its result arrives
        // later through update.
        mMode.get(false, 1);
        setOnDismissListener(this);
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // Width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Height
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        // The back key can close the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected Class<NewUserFirstChatDelegate> getDelegateClass() {
        return NewUserFirstChatDelegate.class;
    }


    @Override
    public void update(Observable o, Object arg) {
        // Results that arrive while the dialog is not showing are ignored.
        if (!isShowing()) {
            return;
        }
        // Any String argument closes the dialog; every other argument rebuilds the list from the
        // model's current config.
        if (arg instanceof String) {
            dismiss();
            return;
        }
        initRecycleView(mMode.getFirstRechargeConfig());
    }

    private void initRecycleView(FirstRechargeConfig firstRechargeConfig) {
        mRecyclerView = mViewDelegate.get(R.id.rcv_first_recharge);
        List<FirstRechargeConfig.RechargeItem> rechargeItemList = firstRechargeConfig.getArray_data();
        // With no recharge items the grid is left without an adapter.
        if (CheckHelper.isListEmpty(rechargeItemList)) {
            return;
        }
        // Only the first recharge item's gift package is shown, laid out in two columns.
        List<FirstRechargeConfig.GiftItem> beanList = rechargeItemList.get(0).getGift_package();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new GridItemDecoration(2, 10));
        mRecyclerView.setAdapter(new NewUserRechargeAdapter(beanList));
    }

    /**
     * Off Google Play, the purchase goes to FirstRechargePayDialogPresenter, registered with
     * RuntimeDataManager and passed this dialog. On Google Play, the purchase needs the SkuDetails
     * for the first item's product id and a logged-in user. Each missing piece makes the tap end
     * silently.
     */
    private void popRechargeWindow() {
        FirstRechargeConfig rechargeConfig = mMode.getFirstRechargeConfig();
        if (rechargeConfig == null || CheckHelper.isListEmpty(rechargeConfig.getArray_data())) {
            return;
        }

        FirstRechargeConfig.RechargeItem rechargeItem = rechargeConfig.getArray_data().get(0);
        // 不是谷歌渠道
        if (!ChannelConfig.isGooglePlayChannel()) {
            FirstRechargePayDialogPresenter present = new FirstRechargePayDialogPresenter(getContext());
            RuntimeDataManager.getInstance().addDialog(present);
            present.show(this, rechargeItem, "", "2");
            return;
        }
        if (mGooglePayModel == null) {
            mGooglePayModel = new GooglePayModel(this);
        }
        SkuDetails details = mMode.getSkuDetails(rechargeItem.getGoogle_play_product_id());
        if (details == null) {
            return;
        }
        UserLoginBean loginBean = RuntimeDataManager.getInstance().getUserLoginBean();
        if (loginBean == null || CheckHelper.isListEmpty(loginBean.getResultData())) {
            return;
        }
        // The buyer id comes from the first entry of the login result.
        UserLoginBean.ResultDataBean resultDataBean = loginBean.getResultData().get(0);
        mGooglePayModel.startBuy(DianjingApp.getInstance().getCurrentActivity(), details, resultDataBean.getId(), null,
                "2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                dismiss();
                break;
            }
            case R.id.iv_one: {
                // Tapping iv_one toggles the panel based on whether iv_private_bg is visible.
                // Opening it also closes the list panel.
                if (((NewUserFirstChatDelegate) mViewDelegate).get(R.id.iv_private_bg).getVisibility() == View.VISIBLE) {
                    mViewDelegate.clickIvOne(false);
                } else {
                    mViewDelegate.clickIvOne(true);
                    mViewDelegate.clickIvTwo(false);
                }
                break;
            }
            case R.id.iv_two: {
                // Tapping iv_two toggles the list the same way, based on the recycler's
                // visibility, and opening it closes the first panel.
                if (((NewUserFirstChatDelegate) mViewDelegate).get(R.id.rcv_first_recharge).getVisibility() == View.VISIBLE) {
                    mViewDelegate.clickIvTwo(false);
                } else {
                    mViewDelegate.clickIvTwo(true);
                    mViewDelegate.clickIvOne(false);
                    // The list background is sized only the first time the loaded list opens.
                    if (isFirstShow && mRecyclerView != null){
                        setRecyclerViewVisbility();
                        isFirstShow = false;
                    }
                }

                break;
            }
            case R.id.tv_go_recharge: {
                // Both panels collapse before the purchase flow starts and the receive event is
                // logged.
                mViewDelegate.clickIvTwo(false);
                mViewDelegate.clickIvOne(false);
                popRechargeWindow();
                UserBehaviorUtils.room_chat_bag_receive(mfrom);
                break;
            }
            default: {
            }
        }
    }

    /**
     * The resize is posted so that it runs after the recycler has been laid out and has a real
     * height. The background becomes 146dp wide and 30dp taller than the list, aligned to tv_two's
     * start, end and top. For example, if dp2px(30) returns 90 and the list is 200px tall, the
     * background is 290px tall.
     */
    private void setRecyclerViewVisbility() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        ScreenUtils.dp2px(146),
                        mRecyclerView.getHeight()+ ScreenUtils.dp2px(30)
                );
                layoutParams.startToStart = R.id.tv_two;
                layoutParams.endToEnd = R.id.tv_two;
                layoutParams.topToTop = R.id.tv_two;
                ImageView ivListBg = mViewDelegate.get(R.id.iv_list_bg);
                ivListBg.setScaleType(ImageView.ScaleType.FIT_XY);
                ivListBg.setLayoutParams(layoutParams);

            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mMode.deleteObservers();
        if (mGooglePayModel != null) {
            mGooglePayModel.deleteObserver(this);
        }
        EventBus.getDefault().post(new PayStatusEvent(mfrom));
    }

    /**
     * The source is stored and the popup is logged before the dialog becomes visible.
     */
    public void show(String from) {
        mfrom = from;
        UserBehaviorUtils.sendChatBagPop(mfrom);
        show();
    }
}
