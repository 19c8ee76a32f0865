/*
 * Shows the user's earnings as a two-page ViewPager: page 0 converts one balance (gold) into
 * beans, and page 1 withdraws another (amount) to a payout account. Both pages read the same
 * RevenueModel. Whenever the model notifies its observer, the tab label text is refreshed and the
 * pager is told its data changed, which rebinds both pages. Each page is an ItemOpt, which
 * validates input and, only when that passes, calls exchangeBean or exchangeMoney on the model.
 * Results from the account-entry screen go into the model through onActivityResult, and the money
 * page is then redrawn.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.Revenue;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.imodel.RevenueModel;
import com.ixnoria.up.now.live.ui.adapter.BasePagerAdapter;
import com.ixnoria.up.now.live.ui.delegate.RevenueDeletage;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialog;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RevenueFragment extends BaseFragmentPresenter<RevenueDeletage> {

    /**
     * Runs on every model notification. The UI is refreshed first; if the notification carries a
     * String, that text is also shown in a one-button dialog.
     */
    RevenueModel mModel = new RevenueModel(new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            refreshUI();
            if (arg instanceof String) {
                showDialog((String) arg);
            }
        }
    });

    /**
     * Assumes the model already holds a Revenue and that initDefaultTab has installed the pager
     * adapter; both are dereferenced without checks.
     */
    private void refreshUI() {

        ((TextView) viewDelegate.get(R.id.tv_current_huoli)).setText(String.format(getString(R.string.can_exchange_huoli), mModel.getRevenue().getCan_carry_energy()));
        viewDelegate.getViewPager().getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches every observer from the model, including the anonymous one above, so later
        // model updates no longer touch this fragment's views.
        mModel.deleteObservers();
    }

    /**
     * Fails when no Revenue is loaded yet; otherwise the requested bean count must not exceed
     * gold. For example, gold 50 allows 50 but rejects 51.
     */
    private boolean checkBean(double beanNum) {
        return mModel.getRevenue() != null && mModel.getRevenue().getGold() >= beanNum;
    }


    /**
     * Checks run in a fixed order and only the first failure is toasted: protocol agreement, then
     * a usable account, then the balance, then sign, then the multiple-of-100 rule. Because the
     * balance is checked before the sign, a negative value only reaches the sign check when it is
     * within the balance.
     */
    private boolean checkMoneyAndTip(boolean checked, double money) {
        if (mModel.getRevenue() == null) return false;
        if (!checked) {
            ToastUtils.showToast(getContext(), R.string.tip_for_exchange_protocol, Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mModel.getCanUseAccount())) {
            // With no usable account, the message depends on isExchange: one message when
            // exchanging is allowed, another when it is not.
            ToastUtils.showToast(getContext(), mModel.getRevenue().isExchange() ? R.string.tip_for_alipay_no : R.string.exchange_money_no_account, Toast.LENGTH_SHORT);
        } else if (money > mModel.getRevenue().getAmount()) {
            ToastUtils.showToast(getContext(), R.string.money_not_ample, Toast.LENGTH_SHORT);
        } else if (money < 0) {
            ToastUtils.showToast(getContext(), R.string.illage_input, Toast.LENGTH_SHORT);
        } else if (money == 0 || money % 100 != 0) {
            ToastUtils.showToast(getContext(), R.string.tip_for_100, Toast.LENGTH_SHORT);
        } else {
            return true;
        }
        return false;
    }


    @Override
    protected Class<RevenueDeletage> getDelegateClass() {
        return RevenueDeletage.class;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the model can notify, because refreshUI calls
        // notifyDataSetChanged on it.
        initDefaultTab();
        mModel.get();
    }


    /**
     * Each pager page has one ItemOpt. The adapter calls bindView to fill in values and then
     * bindOpt to attach listeners, every time the page is bound.
     */
    interface ItemOpt {
        void bindOpt(View view, int position);

        void bindView(View view, int position);
    }

    /**
     * Page 0, which turns the gold balance into beans.
     */
    private ItemOpt mExchangeBean = new ItemOpt() {
        @Override
        public void bindOpt(View view, int position) {
            view.findViewById(R.id.exchange_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // Puts the whole gold balance into the input, truncated to an int, so 12.7
                    // becomes "12".
                    if (mModel.getRevenue() != null) {
                        ((EditText) view.findViewById(R.id.et_revenue_num)).setText(
                                String.valueOf(Double.valueOf(mModel.getRevenue().getGold()).intValue()));
                    }
                }
            });

            view.findViewById(R.id.exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {

                    // Blocks the exchange only when a Revenue is loaded and marked not
                    // exchangeable. With no Revenue, the flow continues and checkBean later
                    // rejects it.
                    if (mModel.getRevenue() != null && !mModel.getRevenue().isExchange()) {
                        ToastUtils.showToast(getContext(), R.string.exchange_bean_no, Toast.LENGTH_SHORT);
                        return;
                    }
                    UserBehaviorUtils.exchangeBeans();
                    String value = ((EditText) view.findViewById(R.id.et_revenue_num)).getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showToast(getContext(), R.string.input_exchange_num, Toast.LENGTH_SHORT);
                    } else {
                        if (StringUtil.isNumeric(value)) {
                            // Inputs below 1 are rejected. Valid values are truncated before they
                            // are sent, so "3.9" passes checkBean against 3.9 but exchanges 3
                            // beans.
                            double beanNum = Double.valueOf(value);
                            if (beanNum < 1) {
                                ToastUtils.showToast(getContext(), R.string.illage_input, Toast.LENGTH_SHORT);
                            } else if (checkBean(beanNum))
                                mModel.exchangeBean(Double.valueOf(beanNum).intValue(), getResources().getString(R.string.tip_for_xindou_ok));
                            else
                                ToastUtils.showToast(getActivity(), R.string.money_not_ample, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(getContext(), R.string.illage_input, Toast.LENGTH_SHORT);
                        }
                    }

                }
            });
        }

        @Override
        public void bindView(View view, int position) {
            // Shows gold rounded half-up to two decimals, for example 12.5 as "12.50", or "0" when
            // nothing is loaded.
            if (mModel.getRevenue() == null) {
                ((TextView) view.findViewById(R.id.tv_can_exchange_money)).setText(
                        String.format(getString(R.string.can_exchange_xingxiu), "0"));
            } else {
                ((TextView) view.findViewById(R.id.tv_can_exchange_money)).setText(
                        String.format(getString(R.string.can_exchange_xingxiu),
                                new BigDecimal(mModel.getRevenue().getGold()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            }
        }
    };

    /**
     * Page 1, which withdraws the amount balance to the account returned by getCanUseAccount.
     */
    private ItemOpt mExchcnageMoney = new ItemOpt() {

        @Override
        public void bindView(View view, int position) {
            if (mModel.getRevenue() == null) {
                ((TextView) view.findViewById(R.id.tv_can_exchange_money)).setText(String.format(getString(R.string.can_exchange_money), "0"));
            } else {
                ((TextView) view.findViewById(R.id.tv_can_exchange_money)).setText(
                        String.format(getString(R.string.can_exchange_money),
                                new BigDecimal(mModel.getRevenue().getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            }

            // The enabled flag of protocol_for_vifun_user stores whether the user agreed to the
            // protocol, and the checkbox icon mirrors it on every bind.
            ImageView imageView = view.findViewById(R.id.checkbox_protocol);
            imageView.setImageResource(view.findViewById(R.id.protocol_for_vifun_user).isEnabled() ? R.mipmap.check_selected : R.mipmap.check_unselected);
            String alipayAccount = mModel.getCanUseAccount();
            // The account row is shown only when an account exists and exchanging is allowed.
            // Otherwise the add-account row is shown; its text becomes a family message carrying
            // getFamilyid when exchanging is not allowed.
            if (!TextUtils.isEmpty(alipayAccount) && mModel.getRevenue().isExchange()) {
                ((TextView) view.findViewById(R.id.alipay_account)).setText(StringUtil.format(R.string.alipay_account, alipayAccount));
                view.findViewById(R.id.alipay_account).setVisibility(View.VISIBLE);
                view.findViewById(R.id.add_alipay_account).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.add_alipay_account).setVisibility(View.VISIBLE);
                view.findViewById(R.id.alipay_account).setVisibility(View.GONE);
                if (mModel.getRevenue() != null)
                    ((TextView) view.findViewById(R.id.add_alipay_account)).setText(mModel.getRevenue().isExchange() ? getString(R.string.add_alipay_account) :
                            StringUtil.format(R.string.exchange_money_family, mModel.getRevenue().getFamilyid()));
            }
            ((EditText) view.findViewById(R.id.et_revenue_num)).setText("");
        }

        @Override
        public void bindOpt(View view, int position) {
            view.findViewById(R.id.checkbox_protocol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // Toggles the agreement by flipping the enabled flag and swapping the icon to
                    // match.
                    boolean isChecked = view.findViewById(R.id.protocol_for_vifun_user).isEnabled();
                    ((ImageView) view.findViewById(R.id.checkbox_protocol)).setImageResource(isChecked ? R.mipmap.check_unselected : R.mipmap.check_selected);
                    view.findViewById(R.id.protocol_for_vifun_user).setEnabled(!isChecked);
                }
            });
            view.findViewById(R.id.exchange_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (mModel.getRevenue() != null) {
                        // Rounds the amount down to a multiple of 100 so the filled-in value
                        // passes checkMoneyAndTip. For example, 1234.5 - 34.5 = 1200.
                        int num = (int) (mModel.getRevenue().getAmount() - mModel.getRevenue().getAmount() % 100);
                        ((EditText) view.findViewById(R.id.et_revenue_num)).setText(
                                String.valueOf(num));
                    }
                }
            });
            view.findViewById(R.id.exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    UserBehaviorUtils.clickExchangeBtn();

                    String value = ((EditText) view.findViewById(R.id.et_revenue_num)).getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showToast(getContext(), R.string.input_exchange_money, Toast.LENGTH_SHORT);
                    } else {
                        if (StringUtil.isNumeric(value)) {
                            double money = Double.valueOf(value);
                            // The agreement state is read from the enabled flag at click time; the
                            // money value is truncated to an int only after validation.
                            if (checkMoneyAndTip(view.findViewById(R.id.protocol_for_vifun_user).isEnabled(), money))
                                mModel.exchangeMoney(Double.valueOf(money).intValue(), getResources().getString(R.string.tip_for_money_ok));
                        } else {
                            ToastUtils.showToast(getContext(), R.string.illage_input, Toast.LENGTH_SHORT);
                        }
                    }
                }
            });

            view.findViewById(R.id.tv_money_protocol).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(getActivity(), H5URLHelper.data.payProtocol, R.string.protocol_for_exchange_money_end);
                }
            });

            // The add-account click and arrow icon are set up only if a Revenue exists when the
            // page is bound. Because model refreshes rebind the page, they are attached once data
            // arrives.
            if (mModel.getRevenue() != null) {
                view.findViewById(R.id.go_addalipay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        hideKeyBoard();
                        Revenue revenue = mModel.getRevenue();
                        if (revenue != null) {
                            if (revenue.isExchange()) {
                                // Opens the account form prefilled with the current name, card id
                                // and account; nothing happens when exchanging is not allowed.
                                addFragment(R.id.base_content,
                                        AddAlipayFragment.create(revenue.getRealname(), revenue.getCardId(), revenue.getAccount()));
                            }
                        }
                    }
                });
                view.findViewById(R.id.iv_go_add_alipay_account).setVisibility(mModel.getRevenue().isExchange() ? View.VISIBLE : View.INVISIBLE);
            }

            view.findViewById(R.id.view41).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyBoard();
                }
            });
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 with an Intent is handled; the three extras are stored in the
        // model as editable revenue data.
        if (resultCode == 1000 && data != null) {
            String name = data.getStringExtra("name");
            String cardId = data.getStringExtra("cardId");
            String alipayAccount = data.getStringExtra("alipayAccount");
            mModel.createEditableRevenue(name, cardId, alipayAccount);
            updateAlipayView();
        }

    }


    private void updateAlipayView() {
        // Rebinds the pages only when the model now reports a usable account.
        if (!TextUtils.isEmpty(mModel.getCanUseAccount())) {
            viewDelegate.getViewPager().getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Builds the two-page pager from the ItemOpt list. Index 0 is the bean page and index 1 is the
     * money page, matching the tab clicks in bindEvenListener.
     */
    private void initDefaultTab() {
        final List<ItemOpt> items = new ArrayList<>();
        items.add(mExchangeBean);
        items.add(mExchcnageMoney);
        viewDelegate.getViewPager().setAdapter(new BasePagerAdapter<ItemOpt>() {

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return isExchangeBean(position) ? getString(R.string.exchange) : getString(R.string.do_revenue);
            }

            @Override
            public ItemOpt getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @NonNull
            @Override
            protected View createItemView(@NonNull ViewGroup container, int position, int viewType) {
                // Even positions inflate the bean layout and odd positions the money layout, so
                // with two pages position 0 is beans and 1 is money.
                return isExchangeBean(position) ? LayoutInflater.from(container.getContext()).inflate(R.layout.item_exchange_xindou, null) :
                        LayoutInflater.from(container.getContext()).inflate(R.layout.item_exchange_money, null);
            }

            @Override
            protected void bindView(View convertView, int position) {
                // Values are bound before listeners so bindOpt sees the already-filled views.
                items.get(position).bindView(convertView, position);
                items.get(position).bindOpt(convertView, position);
            }

            @Override
            public int getType(int position) {
                // Using the position as the view type gives each page its own type, so the two
                // layouts are never mixed up.
                return position;
            }

            private boolean isExchangeBean(int type) {
                return type % 2 == 0;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reports every page as stale, so notifyDataSetChanged recreates and rebinds both
                // pages with fresh model data.
                return POSITION_NONE;
            }
        });
        viewDelegate.getViewPager().beginFakeDrag();
        // Starts with the bean tab highlighted, matching the pager's initial page 0.
        viewDelegate.selectedTabBean(true);
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Passes an 8 dp distance, converted to pixels, to ViewUtil.setTouchDelegate for each tab
        // label.
        ViewUtil.setTouchDelegate(((RevenueDeletage) viewDelegate).get(R.id.tv_exchange_money), DisplayHelper.dipToPx(getContext(), 8));
        ViewUtil.setTouchDelegate(((RevenueDeletage) viewDelegate).get(R.id.tv_exchange_bean), DisplayHelper.dipToPx(getContext(), 8));
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_finish:
                        hideKeyBoard();
                        // Hides the keyboard first, then opens the record list in base_content on
                        // top of this screen.
                        addFragment(R.id.base_content, new RevenueRecordFragment());
                        break;
                    case R.id.iv_back:
                        hideKeyBoard();
                        getActivity().onBackPressed();
                        break;
                    case R.id.tv_exchange_bean:
                        // The tab highlight and pager page are set together so they stay in sync;
                        // true and page 0 mean beans, false and page 1 mean money.
                        viewDelegate.selectedTabBean(true);
                        viewDelegate.getViewPager().setCurrentItem(0);
                        break;
                    case R.id.tv_exchange_money:
                        viewDelegate.selectedTabBean(false);
                        viewDelegate.getViewPager().setCurrentItem(1);
                        break;
                }
            }
        }, R.id.tv_finish, R.id.iv_back, R.id.tv_exchange_bean, R.id.tv_exchange_money);
    }


    @Override
    public String getPageName() {
        return "revenue";
    }


    /**
     * Shows the given text in a single-button dialog; confirm only dismisses it and cancel does
     * nothing.
     */
    private void showDialog(String tip) {

        new SimpleTipsDialog.Builder()
                .layoutId(R.layout.dialog_single_btn)
                .confirmId(R.id.tv_btn_confirm)
                .opt(new SimpleTipsDialog.Opt() {
                    @Override
                    public void confirm(Dialog dialog, boolean isCheckedState, Object extra) {
                        dialog.dismiss();
                    }

                    @Override
                    public void bindView(Dialog dialog, View view) {
                        ((TextView) view.findViewById(R.id.tv_content)).setText(tip);
                    }

                    @Override
                    public void cancel(Dialog dialog, boolean isCheckedState) {

                    }
                })
                .build(getContext()).show();
    }

}
