/*
 * Declares the REST endpoints the app calls through Retrofit, which builds the implementation from
 * these annotations. Every method returns a Flowable of BaseDataWrapper<T>, so no request goes out
 * until the Flowable is subscribed. The response body is parsed into the wrapper with the bean
 * type named in the generic. Paths without a leading slash resolve against the configured base
 * URL. Paths with a leading slash resolve against the host root instead. Request bodies are passed
 * in as ready-made RequestBody objects, so callers choose the JSON content and media type.
 */
package com.ixnoria.up.now.live.http;

import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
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

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpApiService {


    /**
     * 校验vitalityCid是否有效
     */
    @POST(value = "api/vitality/yzCid")
    Flowable<BaseDataWrapper<Object>> checkNameAndId(@Body RequestBody jsonObject);

    /**
     * 绑定谷歌推送token
     */
    @POST(value = "api/google/adddevicetoken")
    Flowable<BaseDataWrapper<Object>> addDeviceToken(@Body RequestBody params);

    @POST(value = "api/demo/no_login")
    Flowable<BaseDataWrapper<Object>> test(@Body RequestBody jsonObject);

    @GET(value = "api/recharge/rg_giftConfigure")
    Flowable<BaseDataWrapper<FirstRechargeConfig>> getFirstRechargeConfig(@Header("Accept-Lanuage") String lanuage,@Query("actionType") int actionType);

    @GET(value = "api/recharge/serGiftPackage/{orderId}")
    Flowable<BaseDataWrapper<FirstRechargeReward>> getFirstRechargeReward(@Path(value = "orderId") String orderId);

    @POST(value = "api/rongCloud/register")
    Flowable<BaseDataWrapper<IMToken>> getRongIMToken();

    @GET(value = "api/user/getUserInfo")
    Flowable<BaseDataWrapper<UserInfo>> getUserInfo(@Query(value = "userId") String userId);

    @GET(value = "api/toplist/contribution/tag")
    Flowable<BaseDataWrapper<ContributionTag>> getContribution(@Query(value = "action") String action,@Query(value = "type") int type);

    /**
     * The Java parameter is called action, but its value is sent under the query key "code". It
     * goes together with type and anchor_id.
     */
    @GET(value = "api/toplist/contribution")
    Flowable<BaseDataWrapper<RankListBeanNew>> getContributionList(@Query(value = "code") String action, @Query(value = "type") int type,@Query(value = "anchor_id") int anchor_id);

    @GET(value = "api/topList/richRange")
    Flowable<BaseDataWrapper<OutRankBean>> getRichRange(@Query(value = "code") String action);

    @GET(value = "api/topList/liveRange")
    Flowable<BaseDataWrapper<OutRankBean>> getLiveRange(@Query(value = "code") String action);

    @GET(value = "api/public/clientItem")
    Flowable<BaseDataWrapper<ServerConfig>> getServerConfig();

    @GET(value = "api/public/configUrl")
    Flowable<BaseDataWrapper<Object>> getH5URL();

    @GET(value = "api/public/hotWords")
    Flowable<BaseDataWrapper<HotWordBean>> getHotWords();

    @GET(value = "api/public/chatPrivileges")
    Flowable<BaseDataWrapper<PrivateChatConfig>> getPrivateChatConfig();

    /**
     * The leading slash makes this path resolve from the host root, dropping any path part of the
     * base URL. HttpNActivityService declares the same endpoint.
     */
    @GET(value = "/api/boxDraw/getLotteryInfo")
    Flowable<BaseDataWrapper<LotteryInfoBean>> getLotteryInfo();

    @GET(value = "api/dial/index")
    Flowable<BaseDataWrapper<Object>> dialIndex();

    @GET(value = "api/dial/exchangeIndex")
    Flowable<BaseDataWrapper<ExchangeData>> getExchangeData();

    @GET(value = "api/dial/exchangeStatus")
    Flowable<BaseDataWrapper<Object>> exchangeStatus();

    @GET(value = "api/dial/explain")
    Flowable<BaseDataWrapper<TurnableIntroduce>> getTurnableIntroduce();

    /**
     * The record list arrives wrapped in ListMode rather than as a bare list.
     */
    @GET(value = "api/dial/record")
    Flowable<BaseDataWrapper<ListMode<TurnableRecordItem>>> getTurnableRecord();

    @GET(value = "api/dial/dialGift")
    Flowable<BaseDataWrapper<DialGiftBean>> dialGift();

    @POST(value = "api/dial/exchange")
    Flowable<BaseDataWrapper<Object>> exchange(@Query(value = "giftId") int giftId);

    @POST(value = "api/dial/dial")
    Flowable<BaseDataWrapper<Object>> dialDial(@Body RequestBody body);

    @GET(value = "api/vitality/content")
    Flowable<BaseDataWrapper<Revenue>> getCanExchangeHuoLi();

    @POST(value = "api/vitality/alipay")
    Flowable<BaseDataWrapper<Object>> submitAlipayInfo(@Body RequestBody body);

    @POST(value = "api/vitality/exchangeGold")
    Flowable<BaseDataWrapper<Revenue>> exchangeGold(@Body RequestBody body);

    @POST(value = "api/vitality/exchangeMoney")
    Flowable<BaseDataWrapper<Revenue>> exchangeMoney(@Body RequestBody body);

    @GET(value = "api/vitality/vitalityLog")
    Flowable<BaseDataWrapper<ListMode<RevenueRecord>>> getRevenueRecord(@Query(value = "page") int page);

    /**
     * Like getLotteryInfo, this path starts with a slash and so resolves from the host root.
     */
    @GET(value = "/api/room/wheatTime")
    Flowable<BaseDataWrapper<WheatTimeBean>> wheatTime();

    @GET(value = "api/guide/cozyMsg")
    Flowable<BaseDataWrapper<NewGuideState>> notifySendTipsMessage(@Query(value = "room_id") String roomId,@Query(value = "sendMsg") int sendMsg);

    @GET(value = "api/recharge/newGuideRecharge")
    Flowable<BaseDataWrapper<NewGuideReward>> getGuideReward();

    @GET(value = "api/topList/liveTagShow")
    Flowable<BaseDataWrapper<LiveTagShowBean>> getLiveTagShow();

    @GET(value = "api/guide/guide_msg")
    Flowable<BaseDataWrapper<Object>> sendGuideMsg(@Query(value = "room_id") String roomId);

    @GET(value = "api/guide/receiveGifts")
    Flowable<BaseDataWrapper<ReceiveGiftsBean>> receiveGifts(@Query(value = "room_id") int room_id);
}
