/*
 * Builds signed requests to the third-party pay URL and hands the outcome to observers: a
 * PayHongBaoResp for red-packet exchange, a filled WeChat PayReq, or an AlipayBean. Each method
 * reads the stored user id from SPUtils and stamps the current millisecond time. It signs an MD5
 * of a string that joins the user id, an app/platform prefix, request fields, the time and the
 * shared salt. Requests go through VolleyRequest. A success response is parsed and notified, a
 * business failure only shows a toast, and onErrorResp does nothing in any of them. Every method
 * except the red-packet one returns at once when ChannelConfig reports payment disabled.
 */
package com.ixnoria.up.now.live.imodel;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AlipayBean;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.WXPayBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.okhttpbean.request.BuyRiderOrVipReq;
import com.ixnoria.up.now.live.okhttpbean.request.ThirdpayReq;
import com.ixnoria.up.now.live.okhttpbean.response.PayHongBaoResp;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observer;

import org.json.JSONObject;

/**
 * 支付模型，执行充值与购买
 */
public class PayModel extends Model {

    public PayModel(Observer observer) {
        super(observer);
    }

    /**
     * 红包兑换星豆
     *
     * @param money
     */
    public void useRedBagRecharge(int money) {
        String userId = SPUtils.getString(UserInfoConstant.USER_ID);//获取存储好的用户id
        String amount = money + "";//购买金额
        long timest = System.currentTimeMillis();//获取当前时间戳
        // The signed text is userId + "androidredpack" + amount + timestamp + salt, hashed on the
        // next lines. For user 42, amount 10 and time T, it is the MD5 of "42androidredpack10T"
        // followed by the salt. Reordering any part changes the hash.
        String sign = "androidredpack" + amount + timest + IpAddressContant.SIGN_SALT;
        String bufSign = userId + sign;//用户id与sign合并成字符串
        sign = MD5Util.encode(bufSign);//进行MD5加密 用以sign校验
        String thirdPayUrl = IpAddressContant.THIRD_PAY_URL;
        ThirdpayReq myReq = new ThirdpayReq();
        myReq.setUserid(userId);
        myReq.setApp("android");
        myReq.setAction("redpackpay");
        myReq.setPlatform("redpack");
        myReq.setAmount(amount);
        myReq.setTime(timest + "");
        myReq.setSign(sign);
        myReq.setId("103");
        myReq.setSub_id(DianjingApp.getInstance().getChannel());
        myReq.setLivemode("1");
        myReq.setMobilelabel(GetPhoneNoticeCode.getMobileLabel());
        LogUtils.logLong("myReq   " + JsonUtil.toJson(myReq));
        new VolleyRequest(DianjingApp.getInstance(), thirdPayUrl, thirdPayUrl, myReq).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.logLong("红包兑换星豆---  " + baseResp.getS());
                // On success the resultData part is parsed into PayHongBaoResp for observers. On
                // failure only the server's message is toasted, and observers hear nothing.
                if (baseResp.isSuccess()) {
                    String resultData = baseResp.getResultData();
                    PayHongBaoResp payHongBaoResp = JsonUtil.fromJson(resultData, PayHongBaoResp.class);
                    setChanged();
                    notifyObservers(payHongBaoResp);
                } else {
                    String resultMsg = baseResp.getResultMsg();
                    ToastUtils.showTaost(DianjingApp.getInstance(), resultMsg);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });
    }

    /**
     *微信充值
     */
    public void useWeChatRecharge(String otherId,int amount,String roomId) {

        if (ChannelConfig.isPayDisabled()) return;
        String userId = SPUtils.getString(UserInfoConstant.USER_ID);//获取存储好的用户id
        String requestAmount = String.valueOf(amount);//购买金额
        // A zero amount stops here with a toast, before anything is signed or sent. Because amount
        // is an int, "0" is its only zero form.
        if(requestAmount.equals("0")){
            ToastUtils.showTaost(DianjingApp.getContext(), DianjingApp.getString2(R.string.please_choose_buy_num));
            return;
        }
        long timest = System.currentTimeMillis();//获取当前时间戳
        // Same layout as the red-packet sign, with "androidwxpay" as the prefix: the MD5 of userId
        // + "androidwxpay" + amount + time + salt.
        String sign = "androidwxpay" + requestAmount + timest + IpAddressContant.SIGN_SALT;
        String bufSign = userId + sign;//用户id与sign合并成字符串
        String thirdPayUrl = IpAddressContant.THIRD_PAY_URL;
        sign = MD5Util.encode(bufSign);//进行MD5加密 用以sign校验
        ThirdpayReq myReq = new ThirdpayReq();
        myReq.setUserid(userId);
        myReq.setApp("android");
        myReq.setAction("pay");
        myReq.setPlatform("wxpay");
        myReq.setAmount(requestAmount);
        myReq.setTime(timest + "");
        myReq.setSign(sign);
        myReq.setAttach("y");
        myReq.setId("103");
        myReq.setPro("1");
        myReq.setSub_id(DianjingApp.getInstance().getChannel());
        myReq.setLivemode("1");
        myReq.setMobilelabel(GetPhoneNoticeCode.getMobileLabel(DianjingApp.getInstance()));
        // Other-user id and room id are optional. When either is null, that field is simply left
        // unset on the request.
        if(otherId!= null){
            myReq.setOtherid(otherId);
        }
        if(roomId!= null){
            myReq.setRoomid(roomId);
        }
        new VolleyRequest(DianjingApp.getInstance(), thirdPayUrl, thirdPayUrl, myReq).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {

                LogUtils.logLong("微信充值  " + baseResp.getS());
                // The whole raw body is parsed, not just resultData, because WXPayBean carries
                // both resultCode and the nested link object with the pay fields.
                WXPayBean wxPayBean = new Gson().fromJson(baseResp.getS(), WXPayBean.class);
                if ("Success".equals(wxPayBean.getResultCode())) {
                    // Each field of the server's link object is copied into the WeChat SDK PayReq,
                    // and observers receive that filled request.
                    PayReq request = new PayReq();//调微信支付请求
                    request.appId = wxPayBean.getResultData().getLink().getAppid();
                    request.partnerId = wxPayBean.getResultData().getLink().getPartnerid();
                    request.prepayId = wxPayBean.getResultData().getLink().getPrepayid();
                    request.nonceStr = wxPayBean.getResultData().getLink().getNoncestr();
                    request.timeStamp = wxPayBean.getResultData().getLink().getTimestamp();
                    request.packageValue = wxPayBean.getResultData().getLink().getPackageX();
                    request.sign = wxPayBean.getResultData().getLink().getSign();
                    request.signType = wxPayBean.getResultData().getLink().getSignType();
                    setChanged();
                    notifyObservers(request);
                } else {
                    // A failed body is read again as ErrorBean, only to show its resultMsg in a
                    // toast.
                    ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                    ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                }
            }
            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });
    }

    /**
     * Buys a VIP or a mount from any object whose String.valueOf is JSON text with action,
     * platform, id, otherid and an integer data. Bad JSON or a missing key throws inside the try,
     * and the catch ends the call with no request and no notification.
     */
    public void buyRiderOrVip(Object jsonString) {

        if (ChannelConfig.isPayDisabled()) return;
        String userId = SPUtils.getString(UserInfoConstant.USER_ID);//获取存储好的用户id
        try {
            String jsonBean = String.valueOf(jsonString);
            JSONObject jsonObject = new JSONObject(jsonBean);
            String action = jsonObject.getString("action");
            final String platform = jsonObject.getString("platform");
            String id= jsonObject.getString("id");
            String otherId = jsonObject.getString("otherid");
            // getInt throws when data is missing or not an integer, which ends the call through
            // the catch.
            jsonObject.getInt("data");
            final String time = System.currentTimeMillis() +"";
            // This sign differs from the recharge ones and has no amount: it is the MD5 of userId
            // + "android" + platform + id + otherid + time + salt.
            String sign = userId + "android" + platform + id + otherId + time + IpAddressContant.SIGN_SALT;
            sign = MD5Util.encode(sign);//进行MD5加密 用以sign校验

            String thirdPayUrl = IpAddressContant.THIRD_PAY_URL;
            BuyRiderOrVipReq myReq = new BuyRiderOrVipReq();
            myReq.setAction(action);//关键字
            myReq.setUserid(userId);
            myReq.setApp("android");
            myReq.setPlatform("" + platform);
            // The same id goes to vipid when action is exactly "buy-vip", and to rideid for any
            // other action.
            if(action.equals("buy-vip")){
                myReq.setVipid(id);
            }else{
                myReq.setRideid(id);
            }
            myReq.setOtherid(otherId);
            myReq.setTime(time);
            myReq.setSign(sign);//进行MD5加密
            myReq.setPro("1");
            // Token and sign key from SPUtils are sent as well, which the ThirdpayReq recharge
            // requests in this class do not set.
            myReq.setToken(SPUtils.getString(UserInfoConstant.TOKEN));
            myReq.setSignkey(SPUtils.getString(UserInfoConstant.SIGN_KEY));

            new VolleyRequest(DianjingApp.getInstance(), thirdPayUrl, thirdPayUrl, myReq).request(new VolleyListener() {
                @Override
                public void okResp(BaseResp baseResp) {
                    LogUtils.logLong("购买坐骑或vip   " + baseResp.getS());
                    // The platform from the input picks the parser. Exactly "wxpay" takes the
                    // WeChat path, and any other value is read as an Alipay response.
                    if(platform.equals("wxpay")){
                        //微信
                        Log.i("volley",baseResp.getS());
                        WXPayBean wxPayBean = new Gson().fromJson(baseResp.getS(), WXPayBean.class);
                        if ("Success".equals(wxPayBean.getResultCode())) {
                            PayReq request = new PayReq();//调微信支付请求
                            request.appId = wxPayBean.getResultData().getLink().getAppid();
                            request.partnerId = wxPayBean.getResultData().getLink().getPartnerid();
                            request.prepayId = wxPayBean.getResultData().getLink().getPrepayid();
                            request.nonceStr = wxPayBean.getResultData().getLink().getNoncestr();
                            request.timeStamp = wxPayBean.getResultData().getLink().getTimestamp();
                            request.packageValue = wxPayBean.getResultData().getLink().getPackageX();
                            request.sign = wxPayBean.getResultData().getLink().getSign();
                            request.signType = wxPayBean.getResultData().getLink().getSignType();
                            setChanged();
                            notifyObservers(request);
                        } else {
                            ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                            ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                        }
                    }else{
                        //支付宝
                        AlipayBean alipayBean = new Gson().fromJson(baseResp.getS(), AlipayBean.class);
                        if("Success".equals(alipayBean.getResultCode())){
                            setChanged();
                            notifyObservers(alipayBean);
                        }else{
                            ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                            ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                        }
                    }
                }

                @Override
                public void onErrorResp(BaseResp baseResp) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     *支付宝充值
     */
    public void alipayPurchase(String otherId,float amount,String roomId) {

        if (ChannelConfig.isPayDisabled()) return;

        String userId = SPUtils.getString(UserInfoConstant.USER_ID);//获取存储好的用户id
        // The amount is divided by 100 as a float before formatting, so 600 becomes "6.0".
        String requestAmount = String.valueOf(amount/100);//购买金额
        if(requestAmount.equals("0")){
            ToastUtils.showTaost(DianjingApp.getContext(), DianjingApp.getString2(R.string.please_choose_buy_num));
            return;
        }
        long timest = System.currentTimeMillis();//获取当前时间戳
        // The formatted amount string, for example "6.0", is used both in the signed text and in
        // the amount field, so the two carry the same text.
        String sign = "androidalipay" + requestAmount + timest + IpAddressContant.SIGN_SALT;
        String bufSign = userId + sign;//用户id与sign合并成字符串
        String thirdPayUrl = IpAddressContant.THIRD_PAY_URL;
        sign = MD5Util.encode(bufSign);//进行MD5加密 用以sign校验
        ThirdpayReq myReq = new ThirdpayReq();
        myReq.setUserid(userId);
        myReq.setApp("android");
        myReq.setAction("pay");
        myReq.setPlatform("alipay");
        myReq.setAmount(requestAmount);
        myReq.setTime(timest + "");
        myReq.setSign(sign);
        myReq.setAttach("y");
        myReq.setId("103");
        myReq.setSub_id(DianjingApp.getInstance().getChannel());
        myReq.setLivemode("1");
        myReq.setMobilelabel(GetPhoneNoticeCode.getMobileLabel(DianjingApp.getInstance()));
        if(otherId!= null){
            myReq.setOtherid(otherId);
        }
        if(roomId!= null){
            myReq.setRoomid(roomId);
        }
        new VolleyRequest(DianjingApp.getInstance(), thirdPayUrl, thirdPayUrl, myReq).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.logLong("支付宝支付  " + baseResp.getS());
                // On Alipay success the whole AlipayBean goes to observers. Unlike the WeChat
                // path, no SDK request is built here.
                AlipayBean alipayBean = new Gson().fromJson(baseResp.getS(), AlipayBean.class);
                if("Success".equals(alipayBean.getResultCode())){
                    setChanged();
                    notifyObservers(alipayBean);
                }else{
                    ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                    ToastUtils.showTaost(DianjingApp.getContext(), errorBean.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });
    }
}
