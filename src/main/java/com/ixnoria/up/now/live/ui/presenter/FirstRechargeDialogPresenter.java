/*
 * Drives the first-recharge offer dialog: one tab per price tier, a three-column grid of that
 * tier's gift package, and a start button that launches payment. show(from) records the showing,
 * sends an analytics event, shows the dialog and asks FirstRechareModel for the config. The model
 * reports to update, which fills the tabs and grid, or dismisses on a String argument. Selecting a
 * tab recolors the tabs and swaps the grid data. The start button goes to Google Play billing or
 * to FirstRechargePayDialogPresenter, depending on the channel, and the presenter unregisters from
 * both models on dismiss.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.imodel.FirstRechareModel;
import com.ixnoria.up.now.live.imodel.GooglePayModel;
import com.ixnoria.up.now.live.ui.adapter.FirstRechargeAdapter;
import com.ixnoria.up.now.live.ui.delegate.FirstRechargeDelegate;
import com.ixnoria.up.now.live.ui.view.GridItemDecoration;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FirstRechargeDialogPresenter extends DialogPresenter<FirstRechargeDelegate> implements TabLayout.OnTabSelectedListener, Observer {

    /**
     * Index of the tab and gift list shown first; it is also passed to mMode.get.
     */
    private static final int DEFAULT_POSITION = 0;
    /**
     * Built with this presenter, which receives its results in update; onDismissListener removes
     * the presenter from it again.
     */
    FirstRechareModel mMode = new FirstRechareModel(this);
    /**
     * Source label from show(from), reused for the start event and handed to the pay dialog.
     */
    String mFrom;
    /**
     * Created on the first Google Play purchase attempt and kept for later ones.
     */
    GooglePayModel mGooglePayModel;

    public FirstRechargeDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public FirstRechargeDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FirstRechargeDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class<FirstRechargeDelegate> getDelegateClass() {
        return FirstRechargeDelegate.class;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications that arrive after the dialog has closed are ignored.
        if (!isShowing()) return;
        // A String argument closes the dialog; any other argument refills the views from the
        // model's current config.
        if (arg instanceof java.lang.String) {
            dismiss();
        } else {
            fillViewWithData(mMode.getFirstRechargeConfig());
        }
    }

    public void show(String from) {
        mFrom = from;
        RuntimeDataManager.getInstance().onFirstRechargeShow();
        UserBehaviorUtils.sendSimpleEvent("1st charge_pop-up", from, "");
        show();
        // The config is requested only after show(), so the delegate views are in place for update
        // to fill.
        mMode.get(false, DEFAULT_POSITION);
    }

    private void fillViewWithData(FirstRechargeConfig data) {
        if (data == null) return;
        initTabLayout(data);
        initRecycleView(data);
    }

    /**
     * Toggles the start button and restores its label. It is disabled while a purchase is being
     * launched and enabled again on a tab change or when the window loses focus.
     */
    private void enableStartView(boolean enable) {
        TextView view = (TextView) mViewDelegate.get(R.id.tv_first_recharge_start);

        view.setEnabled(enable);
        view.setText(R.string.first_recharge_start_charge);
    }

    private void initTabLayout(FirstRechargeConfig data) {
        TabLayout tabLayout = (TabLayout) mViewDelegate.get(R.id.tbl_first_recharge_title);
        List<FirstRechargeConfig.RechargeItem> array_data = data.getArray_data();
        if (CheckHelper.isListEmpty(array_data)) return;

        String[] tabTitle = getContext().getResources().getStringArray(R.array.first_tab_title);
        // Tabs are capped by both the title array and the config list, and titles are paired with
        // tiers by index. For example, 3 titles and 5 tiers give 3 tabs.
        int itemCount = Math.min(tabTitle.length, array_data.size());
        for (int i = 0; i < itemCount; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            FirstRechargeConfig.RechargeItem item = array_data.get(i);

            View customerView = getCustomerView(tabTitle[i], item.getPrice());
            tab.setCustomView(customerView);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(this);
        // addTab already selects the first tab added to an empty TabLayout, so this select()
        // counts only as a reselect and onTabSelected does not run. The highlight and button state
        // are therefore set by hand.
        tabLayout.getTabAt(DEFAULT_POSITION).select();
        changePriceTextColor(DEFAULT_POSITION);
        enableStartView(true);
    }

    private void initRecycleView(FirstRechargeConfig data) {
        RecyclerView recyclerView = (RecyclerView) mViewDelegate.get(R.id.rcv_first_recharge);
        List<FirstRechargeConfig.RechargeItem> rechargeRewards = data.getArray_data();
        if (CheckHelper.isListEmpty(rechargeRewards)) return;
        // The grid starts on the first tier's gift package. Later tab changes replace the
        // adapter's data rather than creating a new adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridItemDecoration(3));
        recyclerView.setAdapter(new FirstRechargeAdapter(rechargeRewards.get(DEFAULT_POSITION).getGift_package()));
    }

    private View getCustomerView(String level, String price) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.first_recharge_tab_view, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_first_recharge_tab_level);
        titleView.setText(level);
        TextView priceView = (TextView) view.findViewById(R.id.tv_first_recharge_tab_price);
        priceView.setText(price);
        // dp_68 is used as the tab view's height, with the width matching the parent.
        int width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width));
        return view;
    }


    @Override
    protected void initWindow() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);// 添加动画
        setCancelable(true);
        // Back closes the dialog; outside touches do not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        setOnDismissListener(onDismissListener);
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.iv_first_recharge_close:
                        dismiss();
                        break;
                    case R.id.tv_first_recharge_start:
                        popRechargeWindow();
                        break;
                }
            }
        }, R.id.iv_first_recharge_close, R.id.tv_first_recharge_start);
    }

    private void popRechargeWindow() {
        FirstRechargeConfig config = mMode.getFirstRechargeConfig();
        // Nothing happens without a loaded, non-empty config and a valid selected tab index.
        if (config == null || CheckHelper.isListEmpty(config.getArray_data())) return;
        TabLayout tabLayout = mViewDelegate.getTabLayout();
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (CheckHelper.isValidIndex(config.getArray_data(), selectedTabPosition)) {
            FirstRechargeConfig.RechargeItem tabItem = config.getArray_data().get(selectedTabPosition);
            // 首充充值点击
            UserBehaviorUtils.sendSimpleEvent("1st charge_start", mFrom, tabItem.getPrice());
            if (ChannelConfig.isGooglePlayChannel()) {
                if (mGooglePayModel == null) {
                    mGooglePayModel = new GooglePayModel(this);
                }
                String productId = tabItem.getGoogle_play_product_id();
                SkuDetails skuDetails = mMode.getSkuDetails(productId);
                // No purchase starts if the model has no SkuDetails for the tier's product id.
                if (skuDetails == null) return;
                UserLoginBean loginBean = RuntimeDataManager.getInstance().getUserLoginBean();
                // Buying needs a logged-in user with at least one result entry; the first entry's
                // id goes to startBuy. Without it, the click does nothing.
                if (loginBean != null && !CheckHelper.isListEmpty(loginBean.getResultData())) {
                    UserLoginBean.ResultDataBean resultDataBean = loginBean.getResultData().get(0);
                    // The button is disabled only once the purchase is actually launched, so the
                    // early returns above leave it enabled.
                    enableStartView(false);
                    mGooglePayModel.startBuy(DianjingApp.getInstance().getCurrentActivity(), skuDetails, resultDataBean.getId(), null, "1");
                }
            } else {
                enableStartView(false);
                FirstRechargePayDialogPresenter firstRechargePayDialogPresenter = new FirstRechargePayDialogPresenter(getContext());
                // The pay dialog is stored in RuntimeDataManager before it is shown. It receives
                // this presenter, the chosen tier, the source label and "1".
                RuntimeDataManager.getInstance().setFirstRechargePayDialogPresenter(firstRechargePayDialogPresenter);
                firstRechargePayDialogPresenter.show(FirstRechargeDialogPresenter.this, tabItem, mFrom, "1");
            }
        }
    }

    // 将选中tab的等级和价格设为选中状态，其余取消选中
    private void changePriceTextColor(int selectedPosition) {
        TabLayout tabLayout = (TabLayout) mViewDelegate.get(R.id.tbl_first_recharge_title);
        // Only the tab at selectedPosition gets the selected state on both its level and price
        // views; every other tab is cleared.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customView = tabLayout.getTabAt(i).getCustomView();
            View price = customView.findViewById(R.id.tv_first_recharge_tab_price);
            price.setSelected((i == selectedPosition));
            View lv = customView.findViewById(R.id.tv_first_recharge_tab_level);
            lv.setSelected(i == selectedPosition);
        }
    }


    private void changeRewardList(int position) {
        FirstRechargeConfig config = mMode.getFirstRechargeConfig();
        if (config != null) {
            List<FirstRechargeConfig.RechargeItem> configArray_data = config.getArray_data();
            // Positions outside the config list are ignored.
            if (CheckHelper.isValidIndex(configArray_data, position)) {
                dataChangedThenNotify(configArray_data.get(position).getGift_package());
            }
        }
    }

    /**
     * Relies on initRecycleView having installed a FirstRechargeAdapter. Tabs exist only when the
     * config list is non-empty, which is also when that adapter is set.
     */
    private void dataChangedThenNotify(List<FirstRechargeConfig.GiftItem> dataList) {
        RecyclerView recyclerView = (RecyclerView) mViewDelegate.get(R.id.rcv_first_recharge);
        ((FirstRechargeAdapter) recyclerView.getAdapter()).dataChangeThenNotify(dataList);
    }

    /**
     * Installed in bindEvenListener. It stops both models from notifying this presenter after
     * dismissal, so a closed dialog is not refilled.
     */
    private DialogInterface.OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mMode.deleteObserver(FirstRechargeDialogPresenter.this);
            if (mGooglePayModel != null)
                mGooglePayModel.deleteObserver(FirstRechargeDialogPresenter.this);
        }
    };

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        changePriceTextColor(tab.getPosition());
        changeRewardList(tab.getPosition());
        // Switching tier always re-enables the start button, undoing a disable left by an earlier
        // attempt.
        enableStartView(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example when the pay dialog or purchase screen opens on top,
        // re-enables the start button so it works again when the user returns.
        if (!hasFocus) enableStartView(true);
    }
}
