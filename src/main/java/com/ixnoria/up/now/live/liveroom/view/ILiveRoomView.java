/*
 * Declares the base contract that live-room views implement, extended by ICommonRoomView and
 * ISingleRoomView. It covers gift-panel setup and toggling, the low-balance dialog, wealth level,
 * bean and score counters, and red-envelope animation. It also has handlers that receive parsed IM
 * message beans, strings or counts, plus a toast hook.
 */
package com.ixnoria.up.now.live.liveroom.view;

import com.ixnoria.up.now.live.bean.EnvelopeRecordBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.IMMsg16;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.IMMsg28;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.IMMsg411;
import com.ixnoria.up.now.live.bean.IMMsg44;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;

public interface ILiveRoomView {
    //直播间的初始加载
    void initGiftPanelHelper();

    /**
     * Overload that receives knapsack contents and the gift list directly instead of loading them.
     */
    void initGiftPanelHelper(KnapsackResp mknapsackvar, GiftListNewBean.ResultDataBean mGiftList);

    void myOnTouchRlGiftAndChat();

    void setMyRichLevel(int level);

    //余额不足时弹layout
    void showNoMoneyDialog();

    //自己登录的显示
    void setMsg1UI(RoomInfoBean mroom, IMMsg1 imMsg1);

    void setMsg16UI(IMMsg16 msg16);

    //自己发送礼物
    void send_room_gift(IMMsg2 msg2);

    //自己发送礼物
    void whenMySelfSendBagGift(IMMsg2 msg2);

    /**
     * Score arrives as a long, while beans arrive as strings in the two setters below.
     */
    void setHuoLINum(long levelscore);

    void setMsg28UI(IMMsg28 msg28);

    void setMsg411UI(IMMsg411 msg411);

    //视频开关 红点
    void videoNotify(RoomInfoBean mroom);

    void setMyBeanNum(String currency);

    void changeMyBean(String mybeannum);

    void setMsg502UI(int type, String nickname);

    void setMsg44UI(IMMsg44 msg44);

    void setMsg519UI(int type, String nickname);

    void showBigGift(String mmsg);

    void setMsg518UI(EnvelopeRecordBean enBean);

    /**
     * Animation is driven by a double currency amount.
     */
    void startRedBagAnim(double currency);

    void setMsg41UI(IMMsg41 msg41);

    void getPanGift(PanBean panBean);

    /**
     * Member count arrives as a String, not a number.
     */
    void getMsg414(String memberCount);

    void loadGift(IMMsg2 msg2);

    void toast(String str);
}
