/*
 * Shows a bottom-anchored dialog where the user picks one of two payment platforms and confirms a
 * recharge item. show(...) stores the item, caller data and optional parent dialog, then shows the
 * dialog, writes the item's price into the confirm text and registers this object as the
 * "j2n_ready" handler on the delegate's WebView. Pressing pay checks the chosen platform, closes
 * the parent, loads the payment page into that WebView and posts a DialogAction on EventBus. When
 * the page calls back through "j2n_ready", request() pushes login parameters and then pay
 * parameters into page JavaScript functions. The selected platform is held in `platform`, which
 * the click handler writes and buildPayParam reads when the page is ready.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialogAction;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.delegate.FirstRechargePayDelegate;
import com.ixnoria.up.now.live.utils.other.ApkUtils;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstRechargePayDialogPresenter extends DialogPresenter<FirstRechargePayDelegate> implements WVJBWebViewClient.WVJBHandler{
    /**
     * These strings are sent to the page as "payType"; `platform` starts at PAY_ALIPAY, so paying
     * without tapping either icon uses that value.
     */
    private final String PAY_ALIPAY = "AliPay";
    private final String PAY_WECHAT = "WeiXinPay";
    private FirstRechargeConfig.RechargeItem mItem;
    private String mFrom;
    /**
     * Dialog that doPay dismisses before loading the payment page; null when show() was given
     * none.
     */
    private DialogPresenter mParent;
    private String platform = PAY_ALIPAY;
    private String mPayType;
    public FirstRechargePayDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public FirstRechargePayDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FirstRechargePayDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class<FirstRechargePayDelegate> getDelegateClass() {
        return FirstRechargePayDelegate.class;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        // A transparent background leaves only the delegate's layout visible, so its own shape and
        // margins show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Each platform icon updates both the highlighted view and `platform`, which keeps what
        // the user sees in step with what buildPayParam sends.
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_first_recharge_pay_alipay:
                        mViewDelegate.selectAlipay();
                        platform = PAY_ALIPAY;
                        break;
                    case R.id.iv_first_recharge_pay_wechat:
                        mViewDelegate.selectWechat();
                        platform = PAY_WECHAT;
                        break;
                    case R.id.tv_first_recharge_pay:
                        doPay();
                        break;
                    case R.id.iv_first_recharge_pay_close:
                        dismiss();
                        break;
                    default:
                }
            }
        }, R.id.tv_first_recharge_pay, R.id.iv_first_recharge_pay_close, R.id.iv_first_recharge_pay_alipay, R.id.iv_first_recharge_pay_wechat);

        // Runs on every dismiss path (close icon, outside touch, back key, programmatic), so
        // RuntimeDataManager always drops this dialog once it goes away.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
               RuntimeDataManager.getInstance().removeDialog(FirstRechargePayDialogPresenter.this);
            }
        });
    }

    private void doPay() {
        Activity a = DianjingApp.getInstance().getCurrentActivity();
        // Only the PAY_WECHAT choice is checked for the installed app; if there is no current
        // activity the check is skipped and payment goes ahead.
        if(a != null && TextUtils.equals(platform, PAY_WECHAT) && !ApkUtils.isWeixinAvilible(a)){
            ToastUtils.show(a, DianjingApp.getString2(R.string.not_install_wechat), Toast.LENGTH_SHORT);
            return;
        }
        if(this.mParent != null){
            this.mParent.dismiss();
        }
        // Loading the page starts the bridge exchange: the page's "j2n_ready" call reaches
        // request(), so initWebView must already have run in show().
        mViewDelegate.getWebView().loadUrl("https://fh5.payment.example/recharge/payfor.html");
        // The toast text follows the platform, e.g. PAY_WECHAT selects first_recharge_start_wechat
        // and anything else keeps the alipay message.
        int msgId = R.string.first_recharge_start_alipay;
        if(TextUtils.equals(platform,PAY_WECHAT)){
            msgId = R.string.first_recharge_start_wechat;
        }
        EventBus.getDefault().post(new DialogAction(1, true, DianjingApp.getString2(msgId)));
    }
    private void initWebView() {
        // Maps the bridge call name to this object, whose request() answers it.
        HashMap<String, WVJBWebViewClient.WVJBHandler> handlerMap = new HashMap<>();
        handlerMap.put("j2n_ready",this);
        mViewDelegate.getWebView().registerHandler(handlerMap);
    }


    public void show(DialogPresenter parent, FirstRechargeConfig.RechargeItem item, String from,String payType) {
        mItem = item;
        mFrom = from;
        mParent = parent;
        mPayType = payType;
        show();
        // item must be non-null here, since its price is formatted into the confirm string, and
        // buildPayParam reads the same mItem later.
        mViewDelegate.fillTextView(String.format(getContext().getResources().getString(R.string.first_recharge_pay_confirm), item.getPrice()));
        initWebView();
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        // data and responseCallback are not used; login parameters are sent before pay parameters,
        // in that order, on every "j2n_ready" call.
        mViewDelegate.getWebView().invokeJavaScriptFunction("onLoginInitHandle", buildParam());
        mViewDelegate.getWebView().invokeJavaScriptFunction("onFirstPayHandle", buildPayParam());
    }

    private String buildParam() {
        // With no login bean the object stays empty and "{}" is sent.
        JSONObject dataJson = new JSONObject();
        try {
            UserLoginBean loginInfo = RuntimeDataManager.getInstance().getUserLoginBean();
            if (loginInfo != null) {
                // The id of the first result entry serves both as signkey and as the input from
                // which CommonUtil derives "code".
                String uid = loginInfo.getResultData().get(0).getId();
                dataJson.put("roomId",0);
                dataJson.put("sub_channel", ChannelConfig.getSubChannel());
                dataJson.put("channel", "103");
                dataJson.put("signkey", uid);
                dataJson.put("code", CommonUtil.getCode(uid));
                dataJson.put("language", "zh_cn");
                dataJson.put("token", loginInfo.getResultToken().getLoginToken());
                dataJson.put("app", "android");
                dataJson.put("version", "10208");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJson.toString();
    }

    private String buildPayParam() {
        JSONObject dataJson = new JSONObject();
        try {
            // platform is read when the page signals ready, not when pay was tapped.
            dataJson.put("payType", platform);
            dataJson.put("payNumber", mItem.getPrice());
            dataJson.put("productId", mItem.getProduct_id());
            dataJson.put("dou", mItem.getDou());
            dataJson.put("recharge_status", mPayType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataJson.toString();
    }

}
