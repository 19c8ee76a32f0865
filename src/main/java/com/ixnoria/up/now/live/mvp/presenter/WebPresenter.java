/*
 * Exposes native actions to a web page through a JavaScript bridge: addRegisterHandler registers
 * named handlers on a WVJBWebViewClient, and each handler runs when the page calls that name with
 * a payload. Most handlers parse the payload as JSON and then update app state, post an EventBus
 * event, start an activity or call back into IWebView. A parse failure is caught and that call
 * does nothing further. Two names are delegated to separate handler objects. The presenter holds
 * only the view; handlers that start activities or show dialogs use the application's current
 * activity.
 */
package com.ixnoria.up.now.live.mvp.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.ClipboardManager;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.bean.LoginBean;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.mvp.view.IWebView;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.stream.WebViewEventDispatcher;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.UserBehaviorWebHelper;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPresenter {

    /**
     * Bridge name the page calls to close the payment browser.
     */
    private static final String J2N_PAY_FINISH = "j2n_payclosed";
    private IWebView mView;

    public WebPresenter(IWebView view) {
        this.mView = view;
    }

    public void addRegisterHandler(final WVJBWebViewClient mWebViewClient) {
        // Answers a call to j2n_Android by calling the page's n2j_crystal handler with a LoginBean
        // serialized to JSON, holding channel, device label, version and sub id; the page's reply
        // is ignored.
        mWebViewClient.registerHandler("j2n_Android", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                LogUtils.debug("j2n_Android  666");
                LoginBean bean = new LoginBean();
                bean.setChannel(103);
                bean.setMobilelabel(GetPhoneNoticeCode.getMobileLabel());
                int v = Integer.parseInt("10208");
                bean.setVersion(v);
                bean.setSub_id(DianjingApp.getInstance().getChannel());
                mWebViewClient.callHandler("n2j_crystal", JsonUtil.toJson(bean), new WVJBWebViewClient.WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                });
            }
        });
        mWebViewClient.registerHandler("j2n_RedpackPay", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                String string = String.valueOf(data);
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    // The "data" value is cast straight to int, so it must arrive as a JSON
                    // integer; any other type throws into the empty catch and no dialog appears.
                    int money= (int) jsonObject.get("data");
                    String gold = jsonObject.getString("gold");
                    // myredpack is in hundredths, so 1234 becomes 12.34 before CommonUtil.format2.
                    // That text is stored, broadcast and parsed back to a float for the dialog.
                    String redPackAmount = CommonUtil.format2(jsonObject.getDouble("myredpack") / 100);
                    DianjingApp.getInstance().setRedPackNum(redPackAmount);
                    EventBus.getDefault().post(new RedPack(redPackAmount));
                    LogUtils.debug("我的红包金额  " + redPackAmount+"   money  "+money);
                    float v = Float.parseFloat(redPackAmount);
                    // gold is rounded to a whole number by getDou before being shown.
                    String dou = getDou(gold);
                    // Integer division: money of 250 passes 2, and the remainder is dropped.
                    mView.showHongBaoDialog(v,money/100,dou);
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                }
                // This log runs whether or not parsing succeeded.
                LogUtils.debug("红包充值  "+data.toString());
            }
        });
        mWebViewClient.registerHandler("j2n_Download", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                LogUtils.debug("j2n_Download  " + data.toString());
                try {
                    JSONObject jsonObject = new JSONObject("" + data);
                    final String url = jsonObject.getString("data");
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // Only http and https links are handed to a browsable ACTION_VIEW intent; any
                    // other scheme, or none, is dropped without a message.
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mWebViewClient.registerHandler("j2n_MyrRedpack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject("" + data);

                    double myredpack = jsonObject.getDouble("myredpack");
                    String string = CommonUtil.format2(myredpack / 100);
                    // Same balance handling as j2n_RedpackPay: the value is in hundredths, stored
                    // through setRedPackNum and broadcast as RedPack.
                    DianjingApp.getInstance().setRedPackNum(string);
                    EventBus.getDefault().post(new RedPack(string));
                    LogUtils.debug("我的红包金额  " + string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mWebViewClient.registerHandler("j2n_CopyWx", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    JSONObject jsonObject1 = new JSONObject(""+data);
                    // The "text" field is copied to the clipboard before the confirmation dialog
                    // appears.
                    String text = jsonObject1.getString("text");
                    LogUtils.debug("微信复制调起  "+new Gson().toJson(data));
                    ClipboardManager cmb = (ClipboardManager) DianjingApp.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);

                    final CustomDialog dialog = new CustomDialog(DianjingApp.getInstance().getCurrentActivity(), DianjingApp.getString2(R.string.copy_ok),
                            DianjingApp.getString2(R.string.go_wx_app));
                    // The left button launches the launcher activity of the external app named by
                    // the component, in a new task.
                    dialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                        @Override
                        public void clickLeft() {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                        }
                    });
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
        });
        mWebViewClient.registerHandler("j2n_Get_Knapsack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                LogUtils.debug("getKanck  666  "+new Gson().toJson(data));
                // The payload is only logged; an empty KnapsackBean is posted as a signal to
                // EventBus subscribers.
                EventBus.getDefault().post(new KnapsackBean());
            }
        });
        mWebViewClient.registerHandler("j2n_EnterRoom", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                LogUtils.warn("j2n_EnterRoom   "+JsonUtil.toJson(data));
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(data));
                    // The room id comes from the page and the user id from stored preferences;
                    // both go to the view's getDate, and parse errors are ignored.
                    String  roomid = jsonObject.getString("roomid");
                    String userId = SPUtils.getString(UserInfoConstant.USER_ID);
                    mView.getDate(userId,roomid);
                } catch (Exception e) {
                }
            }
        });
        mWebViewClient.registerHandler("j2n_ready", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                LogUtils.debug("j2n_ready   "+JsonUtil.toJson(data));
                // The view's callHandler runs only after the page reports through this name that
                // it is ready.
                mView.callHandler();
            }
        });

        // Payment info and general dispatched events are handled by their own handler classes.
        mWebViewClient.registerHandler("j2n_payInfo", new UserBehaviorWebHelper());


        mWebViewClient.registerHandler("j2n_dispatcher", new WebViewEventDispatcher());

        mWebViewClient.registerHandler(J2N_PAY_FINISH, new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Activity webBrowserActivity = DianjingApp.getInstance().getCurrentActivity();
                // Finishes only when the front activity is a WebBrowserActivity; otherwise the
                // call does nothing.
                if (webBrowserActivity instanceof WebBrowserActivity){
                    webBrowserActivity.finish();
                }
            }
        });
    }

    /**
     * Rounds a numeric string to a whole number, half up: "12.5" gives "13" and "12.4" gives "12".
     * A non-numeric string throws NumberFormatException to the caller.
     */
    private String getDou(String gold) {
        DecimalFormat df0 = new DecimalFormat("0");
        // 设置四舍五入模式
        df0.setRoundingMode(RoundingMode.HALF_UP);
        double dou = Double.valueOf(gold);
        return df0.format(dou);
    }

    public void downloadFile(String url) {

        // Saves the file under the xingxiu folder of external storage.
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory() + "/xingxiu/", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String stringResultCode) {

            }
        }, new DownloadUtil.OkListener() {
            @Override
            public void getFile(File file) {
            }
        });

    }

}
