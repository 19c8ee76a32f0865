/*
 * Bridges a game page running in a Tencent X5 WebView to the native live room. The constructor
 * reads the user id and token from preferences and registers named page-to-native handlers on the
 * WVJB bridge base class. When the page reports it is ready, native answers by calling the page's
 * n2j_StartGame with a JSON config built from the room message. Later page messages update the
 * balance, score and backpack gift counts, open recharge, or end the game, all through the
 * IGameView callback. Each finished page load also runs a script hiding an ad footer, and SSL
 * errors are put to the user in a dialog.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DaDiShuGameBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMsg666;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.liveroom.view.IGameView;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.view.VideoViewGiftPageOut;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * 自定义 Client
 */
public class MyWebViewClient extends WVJBWebViewClient {
    private IGameView mGameView;
    private Activity context;
    /**
     * Only the first constructor sets this; with the second constructor it stays null, which is
     * why parseData checks it before showing the dot.
     */
    private GiftPanelHelper mGiftPanelHelper;

    /**
     * The backpack and page lists are taken from the helper's fields once. The handlers keep these
     * list references, so reassigning the helper's fields later is not seen here, though changes
     * made inside the same list objects are.
     */
    public MyWebViewClient(Activity context, final WebView webView, final IMMsg666 mIMMsg666, IGameView gameView,
                           final GiftListNewBean liveRoomGiftListBean, GiftPanelHelper giftPanelHelper) {
        super(webView);
        this.context = context;
        this.mGameView = gameView;
        this.mGiftPanelHelper=giftPanelHelper;
        // Read once at construction and captured by the handlers, so a later login change does not
        // reach the start payload.
        final String selfId = SPUtils.getString(UserInfoConstant.USER_ID);
        final String token = SPUtils.getString(UserInfoConstant.TOKEN);
        enableLogging();//开启webview调试功能
        registerHandler(context, mIMMsg666, liveRoomGiftListBean, giftPanelHelper.publics, giftPanelHelper.videoViewGiftPageList, selfId, token);
    }

    /**
     * Same registration as above, but with the lists passed directly and no GiftPanelHelper.
     */
    public MyWebViewClient(Activity context, final WebView webView, final IMMsg666 mIMMsg666, IGameView gameView,
                           final GiftListNewBean liveRoomGiftListBean, List<KnapsackResp.ResultDataBean.ListBean> publics, List<VideoViewGiftPageOut> videoViewGiftPageList) {
        super(webView);
        this.context = context;
        this.mGameView = gameView;

        final String selfId = SPUtils.getString(UserInfoConstant.USER_ID);
        final String token = SPUtils.getString(UserInfoConstant.TOKEN);
        enableLogging();//开启webview调试功能
        registerHandler(context, mIMMsg666, liveRoomGiftListBean, publics, videoViewGiftPageList, selfId, token);
    }

    private void registerHandler(final Activity context, final IMMsg666 mIMMsg666, final GiftListNewBean liveRoomGiftListBean, final List<KnapsackResp.ResultDataBean.ListBean> publics, final List<VideoViewGiftPageOut> videoViewGiftPageList, final String selfId, final String token) {

        // The page's own callback h is not answered here; the reply goes out as a separate
        // n2j_StartGame call carrying the game config.
        registerHandler("j2n_LoadReady", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                DaDiShuGameBean mDaDiShuGameBean = new DaDiShuGameBean();
                mDaDiShuGameBean.setGameId(mIMMsg666.nowgameid);
                mDaDiShuGameBean.setChatRoomID(mIMMsg666.roomId);
                mDaDiShuGameBean.setIp(mIMMsg666.gameip);
                mDaDiShuGameBean.setPort(mIMMsg666.gameport);
                mDaDiShuGameBean.setDeviceType("1");
                mDaDiShuGameBean.setSub_channel(DianjingApp.getInstance().getChannel());
                mDaDiShuGameBean.setMobileCode(GetPhoneNoticeCode.getMobileCode(DianjingApp.getInstance()));
                mDaDiShuGameBean.setGameRoomID(mIMMsg666.gameroomid);
                mDaDiShuGameBean.setUserId(selfId);
                mDaDiShuGameBean.setToken(token);
                // Gson names the JSON keys after the bean's fields, so renaming a field changes
                // what the page receives.
                String json = new Gson().toJson(mDaDiShuGameBean);
                Log.i("dadishujson", json);
                callHandler("n2j_StartGame", json, new WVJBResponseCallback() {

                    @Override
                    public void callback(Object data) {
                        Log.i("callback,", "cb");
                    }

                });
            }
        });


        // gift_data is a comma-separated list of "type|count" pairs. For example
        // "1|250,2|1000,35|3" sets the red packet to 2.50, sets beans to 1000, and records gift id
        // 35 with count 3.
        registerHandler("j2n_HitGoldEggSuccess", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                try {
                    JSONObject mJSONObject = new JSONObject(data.toString());
                    String gift_data = mJSONObject.getString("gift_data");
                    HashMap<String, Long> hashMap = new HashMap();
                    List<String> idList = new ArrayList<String>();
                    if (gift_data.contains(",")) {
                        String[] split = gift_data.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String[] split1 = split[i].split("\\|");
                            parseData(hashMap, idList, split1);
                        }
                    } else {
                        LogUtils.debug("gift_data  " + gift_data);
                        String[] split1 = gift_data.split("\\|");
                        LogUtils.debug("split1  " + split1.length);
                        parseData(hashMap, idList, split1);
                    }
                    // gold is read after the pairs are parsed, so it overwrites any bean count set
                    // by a type 2 pair.
                    long gold = mJSONObject.getLong("gold");
                    //更新余额
                    mGameView.setMyBeanNum(String.valueOf(gold));
                    DianjingApp.getInstance().setBeanNum(gold);
                    LogUtils.debug("砸金蛋 gift_data  " + gift_data);
                    // Only the last entry of resultData is updated. If resultData is empty,
                    // get(-1) throws and the exception is caught and logged below.
                    List<GiftListNewBean.ResultDataBean> resultData = liveRoomGiftListBean.getResultData();

                    List<GiftListNewBean.ResultDataBean.ListBean> list = resultData.get(resultData.size() - 1).getList();
                    // When a gift already in the list matches a returned id, its count is set and
                    // the id is removed from idList. Whatever ids are left over are then added as
                    // new items by the next loop.
                    for (int i_list = 0; i_list < list.size(); i_list++) {//遍历已有数据
                        for (int j_giftId = 0; j_giftId < idList.size();j_giftId++ ) {
                            //在返回的数据中，包含已有数据的，数量设置到数据中
                            if(idList.get(j_giftId).equals(list.get(i_list).getId())){
                                list.get(i_list).setPropCount("" + hashMap.get(idList.get(j_giftId)));
                                idList.remove(j_giftId);
                            }
                        }
                    }
                    // A null publics list ends the handler before new items are added and before
                    // any adapter refresh.
                    if (publics == null) {
                        return;
                    }
                    for (int n = 0; n < publics.size(); n++) {//添加新数据
                        KnapsackResp.ResultDataBean.ListBean listBean = publics.get(n);
                        for (int k_list = 0; k_list < idList.size(); k_list++) {//产生新数据项
                            if (listBean.getId().equals(idList.get(k_list))) {//获取点击的数据id与返回页面的数据id是否相同
                                // The backpack bean is turned into a gift-list bean by a Gson
                                // round trip. The copy gets pid "-99" and the returned count.
                                GiftListNewBean.ResultDataBean.ListBean copy = JsonUtil.fromJson(new Gson().toJson(listBean), GiftListNewBean.ResultDataBean.ListBean.class);
                                copy.setPid("-99");
                                copy.setPropCount("" + hashMap.get(idList.get(k_list)));
                                list.add(copy);
                            }
                        }
                    }
                    if (videoViewGiftPageList == null) {
                        return;
                    }
                    //背包m面的礼物数量为0 这里要专场一下
                    if (videoViewGiftPageList.size() == 0) {


                        LogUtils.debug("金蛋  getKnapsack  上");
                        mGameView.getKnapsack();
                        return;
                    }else{
                        // The page is picked with the same index as the last resultData entry, so
                        // the page list has to line up with resultData.
                        VideoViewGiftPageOut videoViewGiftPageOut = videoViewGiftPageList.get(resultData.size() -1);
                        if(videoViewGiftPageOut.getSize()==0){
                            mGameView.getKnapsack();
                            LogUtils.debug("金蛋   getKnapsack  下");
                            return;
                        }
                        // The loop walks backward so a removal never shifts an index it has yet to
                        // visit. At least one item is kept, with count "0". A null propCount
                        // throws here and is caught below.
                        for(int i = list.size() - 1; i >= 0; i--){
                            GiftListNewBean.ResultDataBean.ListBean listBean = list.get(i);
                            String propCount = listBean.getPropCount();
                            if(propCount.equals("0")) {
                                if(list.size() > 1)
                                    list.remove(listBean);
                                else listBean.setPropCount("0");
                            }
                        }


                        // Only inner page 0 of that page object is refreshed.
                        videoViewGiftPageOut.getPageInner(0).getMyAdapter().notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtils.debug(" exception  " + e.getMessage());
                }
            }
        });

        // Marks the room-exit state as finished before replying to the page.
        registerHandler("j2n_LoginSuccess", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                mGameView.setN2jexitRoomisFinish(true);
                h.callback("Response from j2n_LoginSuccess!");
            }
        });

        registerHandler("j2n_PayButton", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                mGameView.goToChongZhi();
                h.callback("Response from j2n_Pay!");
            }
        });

        // The view is updated before parseLong runs. If the money is not numeric, the view shows
        // the new text while the app-wide bean count keeps its old value.
        registerHandler("j2n_UpdateMoney", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                try {
                    JSONObject mJSONObject = new JSONObject(data.toString());
                    mGameView.setMyBeanNum(String.valueOf(mJSONObject.getString("money")));
                    DianjingApp.getInstance().setBeanNum(Long.parseLong(mJSONObject.getString("money")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("j2n_exception", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                try {
                    LogUtils.debug("j2n_exception:" + data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only positive values reach the view; zero and negative scores are ignored.
        registerHandler("j2n_UpdateScore", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                try {
                    JSONObject mJSONObject = new JSONObject(data.toString());
                    long target_after_IncomeGold = mJSONObject.getLong("target_after_IncomeGold");
                    if (target_after_IncomeGold > 0) mGameView.setHuoLiNum(target_after_IncomeGold);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("j2n_EndGame", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                mGameView.finishAndCancle();
            }
        });

        // Shows the raw payload in a toast and replies to the page.
        registerHandler("j2n_UpdateSocre", new WVJBHandler() {
            @Override
            public void request(Object data, final WVJBResponseCallback h) {
                ToastUtils.showTaost(context, "j2n_UpdateSocre" + data);
                h.callback("Response from j2n_ShowWinScore!");
            }
        });
    }

    /**
     * Pairs without exactly two parts are skipped. A count that is not numeric throws out to the
     * caller's catch and stops the rest of gift_data. A repeated gift id gets added to idList
     * again, and the map keeps its last count.
     */
    private void parseData(HashMap<String, Long> hashMap, List<String> idList, String[] split1) {
        if (split1.length == 2) {
            String str0 = split1[0];
            long num = Long.parseLong(split1[1]);
            if (str0.equals("1")) {//红包
                // num is in hundredths. The banner uses integer division, so 250 shows 2, while
                // the app value and the RedPack event below use 2.5.
                mGameView.setAcBannerNum(StringUtil.format(context, R.string.mei_front, CommonUtil.format2(num / 100)));//只能到元
                DianjingApp dianjingApp = DianjingApp.getInstance();
                double temp = num * 1.0 / 100;
                dianjingApp.setRedPackNum(CommonUtil.format2(temp));
                EventBus.getDefault().post(new RedPack(CommonUtil.format2(temp)));


            } else if (str0.equals("2")) {//二爷豆
                DianjingApp.getInstance().setBeanNum(num);
                mGameView.setMyBeanNum(String.valueOf(num));
            } else {//礼物id
                if (mGiftPanelHelper != null) {
                    mGiftPanelHelper.setDotVisibility();
                }

                idList.add(str0);
                hashMap.put(str0, num);
            }
        }
    }

    /**
     * The script is sent as a javascript: URL after every page load. If the page has no .ad-footer
     * element, the script fails inside the page and nothing changes on the native side.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //隐藏网页上的 广告按钮
        String cmd = "javascript:function setTop(){document.querySelector('.ad-footer').style.display=\"none\";}setTop();";
        view.loadUrl(cmd);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * The load waits until the user chooses. Continue calls proceed, while Cancel or releasing the
     * back key calls cancel. The Activity context is needed so the dialog can attach to a window.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                   SslError error) {
        AlertDialog.Builder builderCR = new AlertDialog.Builder(context);
        builderCR.setMessage(context.getString(R.string.ssl_identify_failed));
        builderCR.setPositiveButton(context.getString(R.string.my_continue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
        builderCR.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
        builderCR.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The check only matches on ACTION_UP, so a single back press does not cancel
                // twice.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        AlertDialog dialog = builderCR.create();
        dialog.show();
    }
}
