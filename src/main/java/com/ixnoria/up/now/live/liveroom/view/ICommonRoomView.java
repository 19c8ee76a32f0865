/*
 * Declares the view contract for a common live room, extending ILiveRoomView. It adds setters for
 * banners, jackpot, game list, room token, admin flag and money-view visibility, refresh hooks for
 * the top list, and handlers that receive parsed message beans, JSON objects or plain strings.
 */
package com.ixnoria.up.now.live.liveroom.view;

import com.ixnoria.up.now.live.bean.ActivityApiBean;
import com.ixnoria.up.now.live.bean.IMMsg700;
import com.ixnoria.up.now.live.bean.IMMsg711;
import com.ixnoria.up.now.live.bean.IMMsg712;
import com.ixnoria.up.now.live.bean.IMMsg713;
import com.ixnoria.up.now.live.bean.RoomBannerBean;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ActionGiftDanmakuEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 普通直播间的View
 */

public interface ICommonRoomView extends ILiveRoomView {
    /**
     * 填充banner数据
     */
    void fillBannerwitData(ArrayList<RoomBannerBean> list1, List<String> titles, List<ActivityApiBean.ResultDataBean> list2);

    void enterExitGameRoom(String openState);

    void setMsg8UI(int code, JSONObject dataObject);

    void setMsg999UI(String res);

    void setMsg5UI();

    void setMsgUI22(String realUrl);

    void sendMsg36();

    void set620UI(String msgtitle, String msgcontent);

    void firstLogin(RoomInfoBean mroom);

    /**
     * Takes the jackpot as a long, while setMsg8 below takes it as an int.
     */
    void setJackPot(long newJackpot);

    void getMsg712(IMMsg712 im712);

    void getMsg713(IMMsg713 im713);

    void setGameListUI(RoomGameListBean body);

    void setGetMoneyViewVisibillity(int visibility);

    void getMsg700(IMMsg700 msg);

    void setRoomToken(GetRoomToken mtoken);

    /**
     * The audience page implements this by finishing its activity.
     */
    void finishAndCancle();

    void mySelfLogin(RoomInfoBean roombean, String myUrl);

    void setMySelfisAdmin(boolean set);

    /**
     * The audience page reads "pullurl" from this object and starts the player only when nothing
     * is playing.
     */
    void setMsg17UI(JSONObject dataObject);

    void setMsg8(int number, int jackpot);

    void getMsg711(IMMsg711 msgBody);

    void getFirstMessage(RoomInfoBean body);

    /**
     * Refreshes the whole top list; the overload below targets one position.
     */
    void notifyTopRecyclerViewChange();

    void notifyTopRecyclerViewChange(int position);

    /**
     * Toggles colorful styling for the top-list item at the given position.
     */
    void letTopViewColorful(boolean colorful, int position);

    void repeatLogin();

    void showGiftAnmiDan(ActionGiftDanmakuEntity entity);

    /**
     * Receives the room bean with a premium id, a term value and a room position.
     */
    void showRiderAnimal(RoomInfoBean roombean, String premiumid, int topterm, int roomPosition);
}
