/*
 * Each public method builds an HttpApiService call for one endpoint and passes it to call(), which
 * runs the request on RxJava's io scheduler and delivers the result to the given RetrofitCallback
 * on the Android main thread. Arguments either go straight into the service method or, for some
 * endpoints, into a map that jsonBody turns into a JSON body. The only shared state is the static
 * media type, so the methods can be called in any order and from any thread.
 */
package com.ixnoria.up.now.live.http;

import com.ixnoria.live.now.up.net.QYXXRetrofitClient;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.up.now.live.bean.ContributionTag;
import com.ixnoria.up.now.live.bean.DialGiftBean;
import com.ixnoria.up.now.live.bean.ExchangeData;
import com.ixnoria.up.now.live.bean.FirstRechargeConfig;
import com.ixnoria.up.now.live.bean.FirstRechargeReward;
import com.ixnoria.up.now.live.bean.HotWordBean;
import com.ixnoria.up.now.live.bean.IMToken;
import com.ixnoria.up.now.live.bean.ListMode;
import com.ixnoria.up.now.live.bean.LiveTagShowBean;
import com.ixnoria.up.now.live.bean.LotteryInfoBean;
import com.ixnoria.up.now.live.bean.NewGuideReward;
import com.ixnoria.up.now.live.bean.NewGuideState;
import com.ixnoria.up.now.live.bean.OutRankBean;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.bean.RankListBeanNew;
import com.ixnoria.up.now.live.bean.ReceiveGiftsBean;
import com.ixnoria.up.now.live.bean.Revenue;
import com.ixnoria.up.now.live.bean.RevenueRecord;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.TurnableIntroduce;
import com.ixnoria.up.now.live.bean.TurnableRecordItem;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.bean.WheatTimeBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * HttpApiService 的调用入口：请求在 io 线程发出，回调在主线程。
 * 服务在每次调用时按 IpAddressContant.currentAddress 创建，调试面板改了地址后立即生效。
 */
public class HttpApiProxy {

    /**
     * The content type for every body that jsonBody builds; the charset tells the server that the
     * JSON text is UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpApiService api() {
        return QYXXRetrofitClient.create(HttpApiService.class);
    }

    /**
     * Subscribing on io keeps the network call off the caller's thread, and observing on the main
     * thread lets callbacks touch views. The type parameter ties the wrapped payload type to the
     * callback's type, so a mismatched pair does not compile.
     */
    private static <T> void call(Flowable<BaseDataWrapper<T>> flowable, RetrofitCallback<T> callback) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /** 把参数写成 JSON 请求体 */
    private static RequestBody jsonBody(Map<String, ?> params) {
        // Accepts maps with any value type, so the String maps and the Integer maps below both go
        // through this one helper.
        return RequestBody.create(JSON, JsonUtil.toJson(params));
    }

    /**
     * Sends the real name and the ID number under the keys "realname" and "cardId" in a JSON body.
     */
    public static void checkNameAndId(String name, String cardId, RetrofitCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("cardId", cardId);
        call(api().checkNameAndId(jsonBody(params)), callback);
    }

    /**
     * The caller's map is serialized as it is; the caller supplies the keys the endpoint expects.
     */
    public static void addDeviceToken(Map<String, String> params, RetrofitCallback<Object> callback) {
        call(api().addDeviceToken(jsonBody(params)), callback);
    }

    /**
     * The language comes from the caller, and actionType is forwarded unchanged.
     */
    public static void getFirstRechargeConfig(String language, int actionType, RetrofitCallback<FirstRechargeConfig> callback) {
        call(api().getFirstRechargeConfig(language, actionType), callback);
    }

    /**
     * The order id is forwarded as the only argument.
     */
    public static void getFirstRechargeReward(String orderId, RetrofitCallback<FirstRechargeReward> callback) {
        call(api().getFirstRechargeReward(orderId), callback);
    }

    public static void getRongIMToken(RetrofitCallback<IMToken> callback) {
        call(api().getRongIMToken(), callback);
    }

    /**
     * The user id is passed straight through as the service argument.
     */
    public static void getUserInfo(String userId, RetrofitCallback<UserInfo> callback) {
        call(api().getUserInfo(userId), callback);
    }

    public static void getContribution(String action, int type, RetrofitCallback<ContributionTag> callback) {
        call(api().getContribution(action, type), callback);
    }

    /**
     * code, the ranking type and the anchor id pass straight through as service arguments.
     */
    public static void getContributionList(String code, int type, int anchorId, RetrofitCallback<RankListBeanNew> callback) {
        call(api().getContributionList(code, type, anchorId), callback);
    }

    public static void getRichRange(String code, RetrofitCallback<OutRankBean> callback) {
        call(api().getRichRange(code), callback);
    }

    public static void getLiveRange(String code, RetrofitCallback<OutRankBean> callback) {
        call(api().getLiveRange(code), callback);
    }

    public static void getServerConfig(RetrofitCallback<ServerConfig> callback) {
        call(api().getServerConfig(), callback);
    }

    /**
     * Typed as Object, so the callback receives the payload without a specific bean.
     */
    public static void getH5URLData(RetrofitCallback<Object> callback) {
        call(api().getH5URL(), callback);
    }

    public static void getHotWords(RetrofitCallback<HotWordBean> callback) {
        call(api().getHotWords(), callback);
    }

    public static void getPrivateChatConfig(RetrofitCallback<PrivateChatConfig> callback) {
        call(api().getPrivateChatConfig(), callback);
    }

    public static void getLotteryInfo(RetrofitCallback<LotteryInfoBean> callback) {
        call(api().getLotteryInfo(), callback);
    }

    public static void dialIndex(RetrofitCallback<Object> callback) {
        call(api().dialIndex(), callback);
    }

    public static void getExchangeData(RetrofitCallback<ExchangeData> callback) {
        call(api().getExchangeData(), callback);
    }

    public static void exchangeStatus(RetrofitCallback<Object> callback) {
        call(api().exchangeStatus(), callback);
    }

    public static void getTurnableIntroduce(RetrofitCallback<TurnableIntroduce> callback) {
        call(api().getTurnableIntroduce(), callback);
    }

    /**
     * The result is a ListMode page of TurnableRecordItem entries.
     */
    public static void getTurnableRecord(RetrofitCallback<ListMode<TurnableRecordItem>> callback) {
        call(api().getTurnableRecord(), callback);
    }

    public static void dialGift(RetrofitCallback<DialGiftBean> callback) {
        call(api().dialGift(), callback);
    }

    /**
     * The gift id is sent as a service argument, not in a JSON body.
     */
    public static void exchange(int giftId, RetrofitCallback<Object> callback) {
        call(api().exchange(giftId), callback);
    }

    /**
     * Unlike dialIndex and dialGift, this call carries a JSON body built from the caller's map.
     */
    public static void dialDial(Map<String, String> params, RetrofitCallback<Object> callback) {
        call(api().dialDial(jsonBody(params)), callback);
    }

    public static void getCanExchangeHuoLi(RetrofitCallback<Revenue> callback) {
        call(api().getCanExchangeHuoLi(), callback);
    }

    /**
     * Uses the same "realname" and "cardId" keys as checkNameAndId, plus "account".
     */
    public static void submitAlipayInfo(String name, String cardId, String account, RetrofitCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("cardId", cardId);
        params.put("account", account);
        call(api().submitAlipayInfo(jsonBody(params)), callback);
    }

    /**
     * The map is typed Integer so that "gold" keeps its numeric type; for example,
     * exchangeGold(500, cb) sends a map holding gold → 500.
     */
    public static void exchangeGold(int gold, RetrofitCallback<Revenue> callback) {
        Map<String, Integer> params = new HashMap<>();
        params.put("gold", gold);
        call(api().exchangeGold(jsonBody(params)), callback);
    }

    /**
     * Same shape as exchangeGold but with the key "money"; both calls deliver a Revenue.
     */
    public static void exchangeMoney(int money, RetrofitCallback<Revenue> callback) {
        Map<String, Integer> params = new HashMap<>();
        params.put("money", money);
        call(api().exchangeMoney(jsonBody(params)), callback);
    }

    /**
     * The page number is forwarded unchanged.
     */
    public static void getRevenueRecord(int page, RetrofitCallback<ListMode<RevenueRecord>> callback) {
        call(api().getRevenueRecord(page), callback);
    }

    public static void wheatTime(RetrofitCallback<WheatTimeBean> callback) {
        call(api().wheatTime(), callback);
    }

    /**
     * roomId and the int sendMsg are forwarded, and the reply arrives as a NewGuideState.
     */
    public static void notifySendTipsMessage(String roomId, int sendMsg, RetrofitCallback<NewGuideState> callback) {
        call(api().notifySendTipsMessage(roomId, sendMsg), callback);
    }

    public static void getGuideReward(RetrofitCallback<NewGuideReward> callback) {
        call(api().getGuideReward(), callback);
    }

    public static void getLiveTagShow(RetrofitCallback<LiveTagShowBean> callback) {
        call(api().getLiveTagShow(), callback);
    }

    public static void sendGuideMsg(String roomId, RetrofitCallback<Object> callback) {
        call(api().sendGuideMsg(roomId), callback);
    }

    /**
     * Takes the room id as an int, whereas sendGuideMsg and notifySendTipsMessage take it as a
     * String.
     */
    public static void receiveGifts(int roomId, RetrofitCallback<ReceiveGiftsBean> callback) {
        call(api().receiveGifts(roomId), callback);
    }
}
