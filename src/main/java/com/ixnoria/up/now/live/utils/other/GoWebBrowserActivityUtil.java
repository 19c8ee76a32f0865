/*
 * Opens in-app web pages in WebBrowserActivity, passing the page URL, title and a KIND flag as
 * intent extras. The shop, recharge, VIP mall and four-argument goWebBrowserActivity paths first
 * fetch a code through TimeModel.getTime. The intent is built inside the dataOK callback, and the
 * code goes either into the URL query or into a GoMyDou JSON payload. The intent is started from
 * DianjingApp's current activity, and any exception is only logged. goToVipMall also builds a
 * signed query string from the stored sign key and token, the channel and the room id. The
 * remaining helpers build and start the intent straight away.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GoMyDou;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.imodel.TimeModel;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;
import com.ixnoria.up.now.live.ui.fragment.WebBrowserFragment;
import com.ixnoria.up.now.live.ui.presenter.SimpleConfirmDialogPresenter;

public class GoWebBrowserActivityUtil {

    /**
     * On overseas channels the VIP mall is never opened. A confirm dialog is shown instead, and
     * the method returns before the time request is made.
     */
    public static void goToVipMall(final Context context, final String type, final int vipno) {
        LogUtils.d("mroomId   " + RuntimeDataManager.getInstance().getRoomId());
        // The room id is read once, before the asynchronous time request, so the URL carries the
        // room that was active when the method was called.
        final String roomid = String.valueOf(RuntimeDataManager.getInstance().getRoomId());
        final String sTitle = DianjingApp.getString2(R.string.shop_center);
        final String sURL = H5URLHelper.data.vipmall;

        if (ChannelConfig.isOverseasChannel()) {
            final SimpleConfirmDialogPresenter simpleConfirmDialogPresenter = new SimpleConfirmDialogPresenter(context);

            simpleConfirmDialogPresenter.setTitle(StringUtil.format(
                    context, R.string.connect_customer_service))
                    .setContent(StringUtil.format(R.string.connect_to_vifun))
                    .setLeftTextView(StringUtil.format(context, R.string.cancel))
                    .setRightTextView(StringUtil.format(context, R.string.connect_now))
                    .setIsOnlyEnsure(false);
            simpleConfirmDialogPresenter.show();
            simpleConfirmDialogPresenter.setOnOptListener(new SimpleConfirmDialogPresenter.OnOptListener() {

                @Override
                public void cancel(boolean noTips) {
                    // The cancel callback opens a private conversation with the fixed target
                    // "10001", tagged as coming from "personal". The confirm callback only
                    // dismisses the dialog.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "personal");
                    RongIMHelper.jumpToPrivateConversation(context, "10001", StringUtil.format(R.string.rong_im_viFun_helper), bundle);
                }

                @Override
                public void confirm(String extra) {
                    simpleConfirmDialogPresenter.dismiss();
                }
            });

            return;
        }

        // time is the code returned by TimeModel. Nothing below runs until that callback fires.
        TimeModel.getTime(context, new TimeModel.DataListener() {
            @Override
            public void dataOK(String time) {
                try {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    // The signed string is built separately from the one that is sent. It uses the
                    // literal code=(null) and has no sub_channel or vipno, so adding a parameter
                    // to stringA alone does not change the signature input.
                    String stringA2 = "action=wapPay" + "&app=android" + "&code=" + "(null)" + "&id=" + "103" + "&livemode=" + "1" +
                            "&mobilelabel=" + GetPhoneNoticeCode.getCode(context) + "&platform=" + "alipay" + "&roomid=" + roomid + "&signkey=" + (String) SPUtils.get(context, UserInfoConstant.KEY_SIGN_KEY, "") +
                            "&sub_id=" + DianjingApp.getInstance().getChannel() + "&time=" + System.currentTimeMillis() / 1000 + "&token=" + (String) SPUtils.get(context, UserInfoConstant.KEY_TOKEN, "")
                            + "&key=" + IpAddressContant.apiKey;
                    // The signature is the upper-cased MD5Util encoding of stringA2.
                    String signValue = MD5Util.encode(stringA2).toUpperCase();
                    LogUtils.d("signValue  " + signValue);
                    String stringA = "action=wapPay" + "&app=android" + "&code=" + time + "&id=" + "103" + "&livemode=" + "1" +
                            "&mobilelabel=" + GetPhoneNoticeCode.getCode(context) + "&platform=" + "alipay" + "&roomid=" + roomid + "&signkey=" + (String) SPUtils.get(context, UserInfoConstant.KEY_SIGN_KEY, "") +
                            "&sub_id=" + DianjingApp.getInstance().getChannel() + "&sub_channel=" + DianjingApp.getInstance().getChannel() + "&time=" + System.currentTimeMillis() / 1000 + "&token=" + (String) SPUtils.get(context, UserInfoConstant.KEY_TOKEN, "")
                            + "&vipno=" + vipno + "&key=" + IpAddressContant.apiKey;
                    // The final URL is sURL?stringA&sign=...&type=..., so type sits after the
                    // signature and is not part of its input. The vipmall URL must not already
                    // carry a query string.
                    intent.putExtra(WebBrowserFragment.URL, sURL + "?" + stringA + "&sign=" + signValue + "&type=" + type);
                    intent.putExtra(WebBrowserFragment.TITLE, sTitle);
                    intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
                    // Started from the current activity rather than from the passed context, which
                    // is only used to build the intent.
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The crystal shop URL is used unchanged. The fetched code and a fixed roomid of "0" travel as
     * GoMyDou JSON in the DATA extra, and redpagnum is added only when it is non-null.
     */
    public static void jumpToCry_Shop(final Context context, final String sTitle, final String redpagnum) {
        TimeModel.getTime(context, new TimeModel.DataListener() {
            @Override
            public void dataOK(String time) {
                try {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    GoMyDou goMyDou = new GoMyDou();
                    goMyDou.roomid = "0";
                    goMyDou.code = time;
                    intent.putExtra(WebBrowserFragment.URL, H5URLHelper.data.crystal);
                    intent.putExtra(WebBrowserFragment.TITLE, sTitle);
                    intent.putExtra(WebBrowserFragment.DATA, JsonUtil.toJson(goMyDou));
                    // NEW_TASK is set on this path but not on goToRecharge.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
                    if (redpagnum != null) {
                        intent.putExtra(WebBrowserFragment.REDPAGNUM, redpagnum);
                    }
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("exception   " + e.getMessage());
                }
            }
        });
    }

    /**
     * urla is passed through untouched. The fetched code and the given roomId go into the GoMyDou
     * JSON instead of the query.
     */
    public static void goToRecharge(final String urla, final Context context, final String title, final String roomId) {
        TimeModel.getTime(context, new TimeModel.DataListener() {
            @Override
            public void dataOK(String time) {
                try {
                    final GoMyDou goMyDou = new GoMyDou();
                    goMyDou.code = time;
                    goMyDou.roomid = roomId;
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    intent.putExtra(WebBrowserFragment.URL, urla);
                    intent.putExtra(WebBrowserFragment.TITLE, title);
                    intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
                    intent.putExtra(WebBrowserFragment.DATA, JsonUtil.toJson(goMyDou));
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("exception   " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sets no KIND extra. goWebActivityNoToken builds the same intent but adds NONEEDTOKEN.
     */
    public static void goWebBrowserActivity(Context context, String sURL, String sTitle) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WebBrowserFragment.URL, sURL);
        intent.putExtra(WebBrowserFragment.TITLE, sTitle);
        DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void goWebActivityNoToken(Context context, String sURL, String sTitle) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WebBrowserFragment.URL, sURL);
        intent.putExtra(WebBrowserFragment.TITLE, sTitle);
        intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
        DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Appends "?id=" plus the channel id, so sURL must have no query yet. The title comes from the
     * string resource titleId, and the extras use the plain keys "url" and "title" rather than the
     * WebBrowserFragment constants.
     */
    public static void goWebBrowserActivityWithChannel(Context context, String sURL, int titleId) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        StringBuilder builder = new StringBuilder(sURL);
        builder.append("?id=");
        builder.append(ChannelConfig.getChannelId());
        sURL = builder.toString();
        String title = DianjingApp.getString2(titleId);
        intent.putExtra("url", sURL);
        intent.putExtra("title", title);
        DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Same extras as goWebActivityNoToken, but the activity is started from the given context
     * instead of the current activity.
     */
    public static void goWebBrowser(Context context, String sURL, String sTitle) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WebBrowserFragment.URL, sURL);
        intent.putExtra(WebBrowserFragment.TITLE, sTitle);
        intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
        context.startActivity(intent);
    }

    /**
     * Sends the token, sign key, channel id, the fixed platform "android" and lang as a JSON
     * string in the DATA extra, not in the URL.
     */
    public static void goWebBrowser(Context context, String sURL, String sTitle, String
            signKey, String token, String lang) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(WebBrowserFragment.URL, sURL);
        intent.putExtra(WebBrowserFragment.TITLE, sTitle);
        intent.putExtra(WebBrowserFragment.KIND, WebBrowserFragment.NONEEDTOKEN);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("signkey", signKey);
        jsonObject.addProperty("channel", ChannelConfig.getChannelId());
        jsonObject.addProperty("platform", "android");
        jsonObject.addProperty("language", lang);
        intent.putExtra(WebBrowserFragment.DATA, jsonObject.toString());
        DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static void goWebBrowserActivity(final Context context, final String sURL, final String sTitle, final String redpagnum) {
        TimeModel.getTime(context, new TimeModel.DataListener() {
            @Override
            public void dataOK(String time) {
                try {
                    Intent intent = new Intent(context, WebBrowserActivity.class);
                    String roomid = String.valueOf(RuntimeDataManager.getInstance().getRoomId());
                    // Adds the fetched code, fixed channel and version values, the sub channel and
                    // the room id as a fresh query, so sURL must have no query of its own. Here
                    // the room id is read when the callback fires, unlike goToVipMall.
                    intent.putExtra(WebBrowserFragment.URL, sURL + "?code=" + time + "&channel=" + "103" + "&version=" + "10208" +
                            "&sub_channel=" + DianjingApp.getInstance().getChannel() + "&roomid=" + roomid);
                    intent.putExtra(WebBrowserFragment.TITLE, sTitle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (redpagnum != null) {
                        intent.putExtra(WebBrowserFragment.REDPAGNUM, redpagnum);
                    }
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("exception   " + e.getMessage());
                }
            }
        });
    }
}
