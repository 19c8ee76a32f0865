/*
 * Runs an in-app recharge screen. It loads a product list from the server, asks the "pay" service
 * from PayManager for the matching store items and shows them in a ChargeAdapter list. It then
 * drives each purchase through three steps: server order creation, store payment and server
 * completion. Local Order rows track each order number with payFinish and hasFinish flags, and
 * stored Purchase rows keep the receipt after consumption. This lets reviseOrder resend receipts
 * for orders that were paid but never credited the next time the inventory loads. The balance
 * label is refreshed from completion responses and from Observer updates.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ixnoria.live.now.pay.IPayService;
import com.ixnoria.live.now.pay.Inventory;
import com.ixnoria.live.now.pay.PayManager;
import com.ixnoria.live.now.pay.PayStatusListener;
import com.ixnoria.live.now.pay.Purchase;
import com.ixnoria.live.now.pay.QueryStatusListener;
import com.ixnoria.live.now.pay.SkuDetails;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.Balance;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.GetUserMoneyBean;
import com.ixnoria.up.now.live.bean.Order;
import com.ixnoria.up.now.live.bean.OrderDao;
import com.ixnoria.up.now.live.bean.OrderNo;
import com.ixnoria.up.now.live.bean.ProductConfig;
import com.ixnoria.up.now.live.bean.PurchaseDao;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.callback.HttpCallbacckWraper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.helper.PayDataHelper;
import com.ixnoria.up.now.live.imodel.LiveRoomModel;
import com.ixnoria.up.now.live.imodel.UserBeanModel;
import com.ixnoria.up.now.live.ui.adapter.ChargeAdapter;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.utils.other.DbUtils;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.HelperUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

public class ChargeActivity extends BaseFragmentActivity implements Observer {

    /**
     * Intent extra key; its value is kept in mFrom and sent with the recharge analytics event.
     */
    public static final String FROM = "from";

    private ViewHolder mViewHolder;

    private ChargeAdapter mAdapter;

    private UserBeanModel mUserBeanModel = new UserBeanModel(this);

    /**
     * Created lazily by showConfirmDialog and then reused; its existence also tells
     * reFetchProductIfNeed that a sign-in prompt has been shown.
     */
    private Dialog mConfirmDialog;

    /**
     * Holds the server product list only while a store inventory query has not yet succeeded;
     * queryInventoryFinished clears it, so a non-null value means the store lookup still needs to
     * be retried.
     */
    private ProductConfig mProductConfig;

    private LiveRoomModel mLiveRoomModel = new LiveRoomModel(this);

    private String mFrom;


    @Override
    protected void onResume() {
        super.onResume();
        reFetchProductIfNeed();
    }

    /**
     * Retries the store query only after a failed one, when mProductConfig is still set and the
     * sign-in dialog exists but has been closed, e.g. the user came back from the store app. Once
     * a query succeeds the config is null and this does nothing, so the list is not filled a
     * second time.
     */
    private void reFetchProductIfNeed() {
        if (mProductConfig != null && mConfirmDialog != null && !mConfirmDialog.isShowing()) {
            showLoadingDialog(true);
            getProductsFromGooglePlay(mProductConfig);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the bean count through LiveRoomModel, which was constructed with this activity;
        // update handles any GetUserMoneyBean the models publish.
        mLiveRoomModel.getBeansNum();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mFrom = intent.getStringExtra(FROM);
        }
        getProductInfo();
    }


    /**
     * First step of loading the list: fetches the product config and, if it has at least one
     * entry, stores it and queries the store. An empty or missing config, a failure or an
     * exception just hides the loading dialog, leaving the list empty.
     */
    private void getProductInfo() {
        showLoadingDialog(true);
        PayDataHelper.fetchProductConfig(PayDataHelper.buildConfigRequest(this), new HttpCallbacckWraper<ProductConfig>() {

            @Override
            public void onSuccess(ProductConfig productConfig) {
                super.onSuccess(productConfig);
                if (productConfig != null && productConfig.config != null && productConfig.config.size() > 0) {
                    ChargeActivity.this.mProductConfig = productConfig;
                    getProductsFromGooglePlay(productConfig);
                } else {
                    dismissSafe();
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                dismissSafe();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                dismissSafe();
            }
        });
    }

    /**
     * Queries the store inventory for the config's item ids. On success the store details are
     * matched against the config, added to the adapter, and pending orders are reconciled. Failure
     * status 3 opens the sign-in dialog. Without a service only the loading dialog is hidden.
     */
    private void getProductsFromGooglePlay(final ProductConfig productConfig) {
        IPayService service = (IPayService) PayManager.getInstance().getService("pay");
        if (service != null) {
            service.queryInventory(this, 1, new QueryStatusListener() {
                @Override
                public void queryInventoryFailed(int status, String msg) {
                    // ask the user to sign in to a Google account
                    if (status == 3) {
                        showConfirmDialog();
                    }
                    dismissSafe();
                }

                @Override
                public void queryInventoryFinished(Inventory inventory) {
                    // Clearing the config marks the query as done, so reFetchProductIfNeed will
                    // not reload and append the same items again.
                    mProductConfig = null;
                    List<SkuDetails> skuDetailsList = PayDataHelper.matchSkuDetails(inventory, productConfig);
                    if (skuDetailsList != null) {
                        mAdapter.addAll(skuDetailsList);
                    }
                    reviseOrder(inventory);
                    dismissSafe();
                }
            }, productConfig.getItems());
        } else {
            dismissSafe();
        }

    }

    /**
     * Reconciles local orders with the store in two passes. First, each owned purchase marks the
     * order named by its developer payload as paid, keeping that order's credited flag. Then each
     * paid but uncredited order of the current user is completed with the store's purchase for its
     * sku, or else with the receipt saved in the database after consumption. Orders with neither
     * stay pending.
     */
    private void reviseOrder(Inventory inventory) {
        if (inventory.hasPurchases()) {
            for (String sku : inventory.getAllOwnedSkus()) {
                Purchase purchase = inventory.getPurchase(sku);
                if (purchase != null) {
                    updateOrderNo(true, false, purchase.getDeveloperPayload());
                }
            }
        }

        List<Order> orders = getNotChargeToAccountOrders();
        if (!orders.isEmpty()) {
            for (Order order : orders) {
                Purchase purchase = inventory.getPurchase(order.getSku());
                if (purchase == null) {
                    purchase = getPurchase(order.getMOrderNo());
                }
                if (purchase != null) {
                    finishOrder(purchase, order.getmOrderNo());
                }
            }
        }
    }


    @Override
    public void fillViewWithData() {
        super.fillViewWithData();
        // A missing cached login sends the user back to the app start and skips the rest,
        // including creating the adapter.
        UserLoginBean.ResultDataBean userInfo = mUserBeanModel.getCachedUserLoginInfo(this);
        if (userInfo == null) {
            HelperUtil.toAppStart(this);
            return;
        }
        mViewHolder.mTvUserNameAndLevel.setText(userInfo.getNickname());
        mViewHolder.mTvUserBean.setText(userInfo.getGold());
        // The crystal count is decoded with MD5Util.decode; if decoding throws, 0 is shown.
        String redPack = "0";
        try {
            redPack = MD5Util.decode(userInfo.getRedPack());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewHolder.mTvUserCryStalNum.setText(redPack);
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            Glide.with(DianjingApp.getContext()).load(userInfo.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mViewHolder.mIvUserIcon);
        }
        //等级
        GetLevelResBean getLevelResBean = mUserBeanModel.getCachedGetLevelResBean(this);
        if (getLevelResBean != null && getLevelResBean.getRichLevelData() != null && getLevelResBean.getRichLevelData().size() > 0) {
            int userLevel = Integer.parseInt(userInfo.getRichlevel());
            int levelReal = getLevelResBean.getRichLevelData().size();

            // Wraps the rich level into the table size: with 10 level entries, a level of 25 shows
            // as 5 and uses the background for 5.
            mViewHolder.mIvUserLevel.setText(String.valueOf(userLevel % levelReal));
            mViewHolder.mIvUserLevel.setBackgroundResource(ResourceUtils.getRichBackground(userLevel % levelReal));
        }
        // The adapter is created here, and queryInventoryFinished adds to it, so it must exist
        // before store results arrive.
        mAdapter = new ChargeAdapter(this);
        mAdapter.setCallback(new ChargeAdapter.ICallback() {
            @Override
            public void buy(View v, SkuDetails item) {
                // Ignores taps while mProcess is showing; otherwise shows the loading dialog and
                // starts a new order for the tapped item.
                if (mProcess == null || !mProcess.isShowing()) {
                    showLoadingDialog(true);
                    initOrder(item);
                }
            }
        });
        mViewHolder.mListView.setAdapter(mAdapter);
    }

    @Override
    public String getPageName() {
        return "recharge";
    }

    @Override
    public int layoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        mViewHolder = new ViewHolder();
        mViewHolder.mIvBack = (ImageView) findViewById(R.id.iv_back);
        mViewHolder.mIvUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
        mViewHolder.mIvUserLevel = (TextView) findViewById(R.id.iv_user_level);
        mViewHolder.mTvUserNameAndLevel = (TextView) findViewById(R.id.tv_user_name);
        mViewHolder.mTvUserBean = (TextView) findViewById(R.id.tv_bean_num);
        mViewHolder.mTvUserCryStalNum = (TextView) findViewById(R.id.tv_crystal_num);
        mViewHolder.mListView = (ListView) findViewById(R.id.lv_item_charge);
        mViewHolder.mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mViewHolder.mEditText = (EditText) findViewById(R.id.editText_other_id);

        TextView mTvRechargeHelper = (TextView) findViewById(R.id.tv_recharge_helper);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.title_recharge);
        ViewUtil.addUnderLine(mTvRechargeHelper);
    }

    @Override
    public void initListener() {
        super.initListener();
        mViewHolder.mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewHolder.mCheckBox.isChecked();
        findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToCryShop();
            }
        });
        // The helper link reruns the store query, which only has an effect after a failed query
        // that showed the sign-in dialog.
        findViewById(R.id.tv_recharge_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reFetchProductIfNeed();
            }
        });
    }

    /**
     * Asks the server for an order number for the chosen item. The price comes from the store's
     * price text, and the numeric part of the sku id is sent as the item id. The currency code is
     * passed as the variable sku. The edited id is sent only when the checkbox is ticked. A
     * non-empty order number moves on to buySku; otherwise the dialog is hidden, with a toast for
     * error code 5110.
     */
    private void initOrder(final SkuDetails skuDetails) {
        UserLoginBean.ResultDataBean userLoginInfo = mUserBeanModel.getUserLoginInfo();
        String skuPrice = StringUtil.findPrice(skuDetails.getPrice());
        String skuId = StringUtil.findAllNumber(skuDetails.getSku());
        String sku = skuDetails.getPriceCurrencyCode();
        String foreignId = null;
        if (mViewHolder.mCheckBox.isChecked()) {
            foreignId = mViewHolder.mEditText.getText().toString().trim();
        }
        String reportReference = skuDetails.getDescription();
        String skuTitle = "";
        String getOrdersUrl = PayDataHelper.buildInitOrderRequest(this, userLoginInfo.getId(), skuPrice, sku, skuId, foreignId, null, reportReference, skuTitle);
        new HttpRequester<>(new HttpCallbacckWraper<OrderNo>() {
            @Override
            public void onSuccess(OrderNo orderNo) {
                super.onSuccess(orderNo);
                if (orderNo != null && !TextUtils.isEmpty(orderNo.OrderNo)) {
                    buySku(skuDetails, orderNo.OrderNo);
                } else {
                    if (orderNo != null && TextUtils.equals(orderNo.errCode, "5110")){
                        ToastUtils.showTaost(ChargeActivity.this, getResources().getString(R.string.not_had_search));
                    }
                    dismissSafe();
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                // Failures before payment report code 1002.
                UserBehaviorUtils.sendRechargeFailed("1002");
                dismissSafe();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                UserBehaviorUtils.sendRechargeFailed("1002");
                dismissSafe();
            }
        }, OrderNo.class).requestGet(getOrdersUrl);

    }

    /**
     * Records the order locally before payment starts, so a later reviseOrder can still find it.
     * Then it launches the store payment, passing the order number along. Success completes the
     * order with the server, and consumption stores the receipt. A payment failure marks the order
     * unpaid and reports 1000; a consume failure reports 1003.
     */
    private void buySku(final SkuDetails sku, final String orderNo) {
        IPayService service = (IPayService) PayManager.getInstance().getService("pay");
        if (service != null) {
            saveOrderNo(sku, orderNo);
            service.pay(this, 1, sku.getSku(), orderNo, new PayStatusListener() {
                @Override
                public void success(com.ixnoria.live.now.pay.Purchase purchase) {
                    finishOrder(purchase, sku, orderNo);
                }

                @Override
                public void payFinsh() {

                }

                @Override
                public void payFail(int type, String msg) {
                    updateOrderNo(false, false, orderNo);
                    dismissSafe();
                    UserBehaviorUtils.sendRechargeFailed("1000");
                }

                @Override
                public void consumeSuccess(com.ixnoria.live.now.pay.Purchase purchase) {
                    saveToDbIfNeed(purchase, orderNo);
                }

                @Override
                public void consumeFail(int type, String msg) {
                    dismissSafe();
                    UserBehaviorUtils.sendRechargeFailed("1003");
                }
            });
        }
    }

    /**
     * Copies the consumed purchase into a database row tagged with the order number;
     * insertOrReplace replaces a row with the same key instead of failing.
     */
    private void saveToDbIfNeed(com.ixnoria.live.now.pay.Purchase purchase, String orderNo) {
        com.ixnoria.up.now.live.bean.Purchase bean = new com.ixnoria.up.now.live.bean.Purchase(purchase.getItemType(),
                purchase.getOrderId(), purchase.getPackageName(), purchase.getSku(), purchase.getPurchaseTime(),
                purchase.mPurchaseState, purchase.getDeveloperPayload(), purchase.getToken(), purchase.getOriginalJson(),
                purchase.getSignature(), purchase.isAutoRenewing(), orderNo);
        DbUtils.getDaoSession().getPurchaseDao().insertOrReplace(bean);
    }

    /**
     * Looks up a saved receipt whose developer payload equals the order number. It rebuilds a
     * pay-library Purchase from the row's item type, original JSON and signature. Returns null
     * when no row matches or the JSON cannot be parsed.
     */
    private com.ixnoria.live.now.pay.Purchase getPurchase(String orderNo) {
        com.ixnoria.up.now.live.bean.Purchase re = DbUtils.getDaoSession().getPurchaseDao().queryBuilder().where(PurchaseDao.Properties.MDeveloperPayload.eq(orderNo)).unique();
        com.ixnoria.live.now.pay.Purchase p = null;
        if (re != null) {
            try {
                p = new com.ixnoria.live.now.pay.Purchase(re.getItemType(), re.getMOriginalJson(), re.getSignature());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    /**
     * Creates the order row with only order number, user id and sku; its flags keep Order's
     * defaults until updateOrderNo changes them.
     */
    private void saveOrderNo(SkuDetails sku, String orderNo) {
        UserLoginBean.ResultDataBean resultDataBean = mUserBeanModel.getUserLoginInfo();
        Order order = new Order();
        order.setMOrderNo(orderNo);
        order.setmUserId(resultDataBean.getId());
        order.setSku(sku.getSku());
        DbUtils.getDaoSession().getOrderDao().insert(order);
    }

    /**
     * Updates the current user's row for this order number; if nothing matches, nothing changes.
     * hasFinish can only be raised: passing false keeps the stored value, so this method never
     * resets a credited order. payFinish is overwritten, e.g. (false, false) after a failed
     * payment marks the order unpaid.
     */
    private void updateOrderNo(boolean payFinish, boolean hasFinish, String orderNo) {
        UserLoginBean.ResultDataBean resultDataBean = mUserBeanModel.getUserLoginInfo();
        OrderDao orderDao = DbUtils.getDaoSession().getOrderDao();
        Order order = orderDao.queryBuilder().where(OrderDao.Properties.MUserId.eq(resultDataBean.getId()), OrderDao.Properties.MOrderNo.eq(orderNo)).unique();
        if (order != null) {
            order.setMHasFinish(hasFinish ? hasFinish : order.ismHasFinish());
            order.setMPayFinish(payFinish);
            orderDao.insertOrReplace(order);
        }
    }

    /**
     * Orders of the current user that were paid but not yet credited by the server; reviseOrder
     * retries these.
     */
    private List<Order> getNotChargeToAccountOrders() {
        UserLoginBean.ResultDataBean resultDataBean = mUserBeanModel.getUserLoginInfo();
        OrderDao orderDao = DbUtils.getDaoSession().getOrderDao();
        return orderDao.queryBuilder().where(OrderDao.Properties.MUserId.eq(resultDataBean.getId())
                , OrderDao.Properties.MPayFinish.eq(true)
                , OrderDao.Properties.MHasFinish.eq(false)).list();
    }


    /**
     * Silent completion used by reviseOrder: sends the URL-encoded receipt JSON and signature to
     * the complete-order endpoint and marks the order credited on success. No-network, failure and
     * exception are ignored, so the order stays pending and is retried on the next reconciliation.
     */
    private void finishOrder(com.ixnoria.live.now.pay.Purchase purchase, final String orderNo) {
        UserLoginBean.ResultDataBean userInfo = mUserBeanModel.getUserLoginInfo();
        HashMap<String, String> map = PayDataHelper
                .buildCompleteOrderRequest(this, userInfo.getId(),
                        Uri.encode(purchase.getOriginalJson()), purchase.getSignature());
        new HttpRequester<>(new HttpCallbacckWraper<Balance>() {
            @Override
            public void onSuccess(Balance balance) {
                super.onSuccess(balance);
                updateOrderNo(true, true, orderNo);
            }

            @Override
            public void onNoNetWork() {
            }

            @Override
            public void onFail(String result) {
            }

            @Override
            public void onException(Exception e) {
            }
        }, Balance.class).requestWithParams(IpAddressContant.COMPLETE_ORDER_URL, map);
    }

    /**
     * Reports the item's price to AppsFlyer; if the extracted price is not a number, 0.0 is sent.
     */
    private void sendRevenueData(String userId, SkuDetails skuDetails) {
        double d = 0.0;
        try {
            d = Double.valueOf(StringUtil.findPrice(skuDetails.getPrice()));
        } catch (NumberFormatException e) {
        }
        UserBehaviorUtils.sendRevenueWithAppsFlyer(d, skuDetails.getSku(), skuDetails.getPriceCurrencyCode(), userId);
    }


    /**
     * Completion after a live payment, with revenue reported before the server call. On success
     * the order is marked credited, and the decoded balance updates the label, the in-memory login
     * and the stored login JSON. Failure and no-network mark the order paid but uncredited, so
     * reviseOrder resends it. An exception only reports 1004.
     */
    private void finishOrder(final com.ixnoria.live.now.pay.Purchase purchase, final SkuDetails skuDetails, final String orderNo) {
        final UserLoginBean.ResultDataBean userInfo = mUserBeanModel.getUserLoginInfo();
        sendRevenueData(userInfo.getId(), skuDetails);
        HashMap<String, String> map = PayDataHelper
                .buildCompleteOrderRequest(this, userInfo.getId(),
                        Uri.encode(purchase.getOriginalJson()), purchase.getSignature());
        new HttpRequester<>(new HttpCallbacckWraper<Balance>() {
            @Override
            public void onSuccess(Balance balance) {
                super.onSuccess(balance);
                updateOrderNo(true, true, orderNo);
                // Only the current user's balance is applied; a response for another id skips the
                // update but still logs the recharge event.
                if (balance != null && balance.user != null) {
                    if (TextUtils.equals(userInfo.getId(), balance.user.id)) {
                        String gold = null;
                        try {
                            gold = MD5Util.decode(balance.user.balance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(gold)) {
                            userInfo.setGold(gold);
                            mViewHolder.mTvUserBean.setText(gold);
                            saveToLocal(gold);
                        }
                    }
                    // Tags the recharge as first or repeat from the response user's frist flag,
                    // with the source screen taken from mFrom.
                    UserBehaviorUtils.send_recharge(mFrom, balance != null && balance.user.frist() ? "first" : "old",
                            purchase.mSku, skuDetails.getPriceCurrencyCode(), "Inapp_googlepay");
                    dismissSafe();
                } else {
                    dismissSafe();
                }
            }

            @Override
            public void onFail(String result) {
                super.onFail(result);
                UserBehaviorUtils.sendRechargeFailed("1001");
                updateOrderNo(true, false, orderNo);
                dismissSafe();
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                updateOrderNo(true, false, orderNo);
                dismissSafe();
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                UserBehaviorUtils.sendRechargeFailed("1004");
                dismissSafe();
            }
        }, Balance.class).requestWithParams(IpAddressContant.COMPLETE_ORDER_URL, map);
    }

    /**
     * Writes the new balance into the stored login JSON: the first result entry gets the gold
     * value, the app's bean count is set from it, and the JSON is saved back. If no stored login
     * with results is found, the user is sent to the app start instead.
     */
    private void saveToLocal(String gold) {
        String jsonFromLogin = (String) SPUtils.get(this, "jsonfromlogin", "");
        Gson gson = new Gson();
        UserLoginBean userLoginBean = gson.fromJson(jsonFromLogin, UserLoginBean.class);
        if (userLoginBean == null || userLoginBean.getResultData() == null || userLoginBean.getResultData().size() == 0) {
            HelperUtil.toAppStart(this);
            return;
        }
        userLoginBean.getResultData().get(0).setGold(gold);
        // The balance must parse as a long here to set the app-wide bean count.
        DianjingApp.getInstance().setBeanNum(Long.parseLong(gold));
        SPUtils.put(this, "jsonfromlogin", JsonUtil.toJson(userLoginBean));
    }

    /**
     * Opens the crystal shop web page with the still-encoded red-pack value; does nothing without
     * a logged-in user.
     */
    public void jumpToCryShop() {
        UserLoginBean.ResultDataBean userInfo = mUserBeanModel.getUserLoginInfo();
        if (userInfo == null) {
            return;
        }
        GoWebBrowserActivityUtil.jumpToCry_Shop(this, DianjingApp.getString2(R.string.cry_shop), userInfo.getRedPack());
    }


    /**
     * The dialog is built once. Its button closes it and opens the store app so the user can sign
     * in; on return, reFetchProductIfNeed can retry the query.
     */
    private void showConfirmDialog() {
        if (mConfirmDialog == null) {
            mConfirmDialog = DialogHelper.showJumpConfirmDialog(this,
                    getResources().getText(R.string.un_login_google_account, "未登錄google帳戶，點擊跳轉到登入").toString(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfirmDialog.dismiss();
                            JumpUtils.jumpToGoogleStore(ChargeActivity.this);
                        }
                    });
        }
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    /**
     * Observer callback from the models; only GetUserMoneyBean arguments update the balance, and
     * anything else is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof GetUserMoneyBean) {
            GetUserMoneyBean userMoneyBean = (GetUserMoneyBean) arg;
            updateGoldValue(userMoneyBean);
        }
    }

    /**
     * Decodes the gold value and shows it; a missing result or a decoding error leaves the label
     * unchanged.
     */
    private void updateGoldValue(GetUserMoneyBean userMoneyBean) {
        try {
            GetUserMoneyBean.ResultDataBean resultData = userMoneyBean.getResultData();
            if (resultData != null) {
                String gold = MD5Util.decode(resultData.getGold());
                mViewHolder.mTvUserBean.setText(gold);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all observers of both models so no update reaches this destroyed activity.
        mUserBeanModel.deleteObservers();
        mLiveRoomModel.deleteObservers();
    }

    /**
     * Holds the views found in initView so other methods reach them without repeated lookups.
     */
    private static class ViewHolder {
        ImageView mIvBack;
        ImageView mIvUserIcon;
        TextView mIvUserLevel;
        TextView mTvUserNameAndLevel;
        TextView mTvUserBean;
        TextView mTvUserCryStalNum;
        ListView mListView;
        CheckBox mCheckBox;
        EditText mEditText;
    }

}
