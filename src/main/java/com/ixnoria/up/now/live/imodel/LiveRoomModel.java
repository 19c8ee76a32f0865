/*
 * Issues the network requests for a live room: account balance, room token, gift list followed by
 * the bag (knapsack), and room game list. Each method parses the response and passes the resulting
 * object as the notifyObservers argument, so observers tell the results apart by type. Two
 * transports are used, OkHttpUtils with HttpListener and VolleyRequest with VolleyListener. Their
 * failure callbacks are empty, so network errors produce no notification. getKnapsack runs as part
 * of getGiftList only after the gift list has been parsed and handed to GiftResourceUtils.
 */
package com.ixnoria.up.now.live.imodel;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.HttpListener;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.GetUserMoneyBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.builder.RequestBuilder;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.Observer;

public class LiveRoomModel extends Model {
    public LiveRoomModel(Observer observer) {
        super(observer);
    }

    /**
     * 获取账号余额
     */
    public void getBeansNum() {

        // The timestamp here is in milliseconds, unlike the seconds in getRoomToken. The same
        // currTime goes into both the signed string and the time parameter.
        final long currTime = System.currentTimeMillis();
        String key = SPUtils.getString(UserInfoConstant.USER_ID) + currTime + IpAddressContant.SIGN_SALT;
        String sign = MD5Util.md5(key);//签名
        String strUrl = new RequestBuilder(IpAddressContant.BALANCE_URL)
                .withAction("balance")//动作类型
                .withUserid(SPUtils.getString(UserInfoConstant.USER_ID))//用户Id
                .withTime(String.valueOf(currTime))//时间戳
                .withSign(sign)//签名
                .withToken(SPUtils.getString(UserInfoConstant.TOKEN))
                .withSignKey(SPUtils.getString(UserInfoConstant.SIGN_KEY))
                .toUrl();
        OkHttpUtils.getInstance().get(strUrl, null, new HttpListener() {
            @Override
            public void onConnectSuccess(String mS) {
                GetUserMoneyBean info = JsonUtil.fromJson(mS, GetUserMoneyBean.class);
                // An unparseable response produces no notification.
                if (info != null) {
                    setChanged();
                    notifyObservers(info);
                }
            }

            @Override
            public void onNoNetWork(String mS) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    public void getRoomToken(IMMsg32 msg32) {
        long ownerId = msg32.getActor1UserID();
        long timeStamp = System.currentTimeMillis() / 1000;
        String sign = "";

        // The signed string lists ownerId, timestamp and userId in alphabetical order in
        // query-string form, followed by a key. Its MD5 is upper-cased, and the same seconds value
        // is then sent through withTimestampMillis.
        String new_url = "ownerId=" + ownerId + "&timestamp=" + timeStamp + "&userId=" + SPUtils.getString(UserInfoConstant.USER_ID) + "&key=SIGN_KEY_PLACEHOLDER";
        sign = MD5Util.md5(new_url).toUpperCase();

        String realUrl = new RequestBuilder(IpAddressContant.currentAddress + "qiniu/rtc/index.php?")
                .withOwnerId(String.valueOf(ownerId))
                .withTimestampMillis(timeStamp)
                .withUserId(SPUtils.getString(UserInfoConstant.USER_ID))
                .withSign(sign)
                .toUrl();

        OkHttpUtils.getInstance().get(realUrl, null, new HttpListener() {
            @Override
            public void onConnectSuccess(String mS) {
                // Observers are notified even when parsing yields null, so they can receive a null
                // argument.
                GetRoomToken response = JsonUtil.fromJson(mS, GetRoomToken.class);
                setChanged();
                notifyObservers(response);
            }

            @Override
            public void onNoNetWork(String mS) {

            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    public void getGiftList() {
        LogUtils.log(LogUtils.TAG_GIFT, "发起 请求礼物资源");
        VolleyRequest request = new VolleyRequest(DianjingApp.getInstance(), IpAddressContant.GIFT_LIST_URL, IpAddressContant.GIFT_LIST_URL);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp mBaseRes) {
                    if (mBaseRes.isSuccess()) {
                        try {
                            GiftListNewBean giftListMsg2 = JsonUtil.fromJson(mBaseRes.getS(), GiftListNewBean.class);
                            // A null bean ends the chain, and the bag request is not sent.
                            if (giftListMsg2 == null) {
                                return;
                            }
                            GiftResourceUtils.getInstant(giftListMsg2);
                            // 请求背包礼物
                            getKnapsack();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showTaost(DianjingApp.getInstance(), mBaseRes.getResultMsg());
                    }
            }

            @Override
            public void onErrorResp(BaseResp mBaseRes) {

            }
        });
    }

    /**
     * Public so the bag can be refreshed on its own. On a failed result, the BaseResp itself is
     * passed to observers instead of being shown as a toast.
     */
    public void getKnapsack() {
        final String userId = SPUtils.getString(UserInfoConstant.USER_ID);
        // 背包
        String knapsackUrl = IpAddressContant.KNAPSACK_URL + "&userid=" + userId;
        VolleyRequest knapsackRequest = new VolleyRequest(DianjingApp.getInstance(), knapsackUrl, knapsackUrl);
        LogUtils.log(LogUtils.TAG_GIFT, "发起 请求背包礼物");
        knapsackRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp mBaseRes) {
                if (mBaseRes.isSuccess()) {
                    KnapsackResp knapsackResp = JsonUtil.fromJson(mBaseRes.getS(), KnapsackResp.class);
                    setChanged();
                    notifyObservers(knapsackResp);
                } else {
                    setChanged();
                    notifyObservers(mBaseRes);
                }
            }

            @Override
            public void onErrorResp(BaseResp mBaseRes) {

            }
        });
    }


    public void getRoomGameList() {
            try {
                    // The request is skipped when the mode is "1", when checkInfo is null, or when
                    // the game status is "1". Any exception in these checks or in building the
                    // request is swallowed, with no notification.
                    if (DianjingApp.getInstance().getMode().equals("1") ||
                            DianjingApp.checkInfo == null || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())
                            ) {
                        return;
                    }
                    String url = IpAddressContant.ROOM_GAME_LIST_URL
                            + "&type=1"+"&platform=1"
                            + "&level=" + SPUtils.getStringOrDefault(DianjingApp.getInstance(), "userlevel", "")
                            + "&userid=" + SPUtils.getStringOrDefault(DianjingApp.getInstance(), UserInfoConstant.USER_ID, "");
                    VolleyRequest volleyRequest = new VolleyRequest(DianjingApp.getInstance(), url, url);
                    volleyRequest.send(new VolleyListener() {
                        @Override
                        public void okResp(BaseResp mBaseRes) {
                            Log.i("roomgamelist", mBaseRes.getS());
                            // No isSuccess check is made here, so the raw response string is
                            // parsed and sent to observers as it is.
                            Gson gson = new Gson();
                            RoomGameListBean roomGameListBean = gson.fromJson(mBaseRes.getS(), RoomGameListBean.class);
                            setChanged();
                            notifyObservers(roomGameListBean);
                        }

                        @Override
                        public void onErrorResp(BaseResp mBaseRes) {

                        }
                    });
            } catch (Exception e) {

            }

    }
}
