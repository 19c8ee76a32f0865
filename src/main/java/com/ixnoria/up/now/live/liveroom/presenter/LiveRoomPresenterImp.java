/*
 * Turns incoming live-room socket messages, each a JSON string tagged with a message number, into
 * calls on the room view, one msgN method per number. Each handler parses its payload with
 * JsonUtil or JSONObject and compares user ids with selfId to decide whether the update is about
 * the current user. It then updates balances, lists or animations on the view, or builds a
 * RoomInfoBean line that videoNotify adds to the chat feed. Some handlers also post events on
 * EventBus. The viewer list and its id list belong to the caller and are changed in place by
 * msg3/topSort, msg5, msg6, msg66, msg300 and msg620, so both lists must stay in step. The three
 * flags are kept for the life of this presenter and make some first-time actions happen once.
 */
package com.ixnoria.up.now.live.liveroom.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.threadpool.NameRunnable;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.EnvelopeRecordBean;
import com.ixnoria.up.now.live.bean.FirstResult;
import com.ixnoria.up.now.live.bean.GiftPanDataBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.IMMsg101;
import com.ixnoria.up.now.live.bean.IMMsg12;
import com.ixnoria.up.now.live.bean.IMMsg15;
import com.ixnoria.up.now.live.bean.IMMsg16;
import com.ixnoria.up.now.live.bean.IMMsg17;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.IMMsg28;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.IMMsg39;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.IMMsg410;
import com.ixnoria.up.now.live.bean.IMMsg411;
import com.ixnoria.up.now.live.bean.IMMsg44;
import com.ixnoria.up.now.live.bean.IMMsg620;
import com.ixnoria.up.now.live.bean.IMMsg700;
import com.ixnoria.up.now.live.bean.IMMsg711;
import com.ixnoria.up.now.live.bean.IMMsg712;
import com.ixnoria.up.now.live.bean.IMMsg713;
import com.ixnoria.up.now.live.bean.LiveRoomUserListBean;
import com.ixnoria.up.now.live.bean.Msg5Bean;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.bean.RichLevelChange;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsg14Bean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.view.ICommonRoomView;
import com.ixnoria.up.now.live.liveroom.view.ILiveRoomView;
import com.ixnoria.up.now.live.liveroom.view.ISingleRoomView;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.socket.SendMsg414;
import com.ixnoria.up.now.live.ui.presenter.FirstRechargeRewardDialogPresenter;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ActionGiftDanmakuEntity;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many handlers cast mView to ICommonRoomView or ISingleRoomView without checking, so the caller
 * must route each message number only to a presenter whose view implements the interface that
 * handler casts to; otherwise a ClassCastException is thrown.
 */
public class LiveRoomPresenterImp implements ILiveRoomPresenter {
    ILiveRoomView mView;

    /**
     * Read once when the presenter is built and never re-read, so a user id saved to SPUtils later
     * is not seen here. msg2, msg28, msg101, msg300 and msg620 compare it against sender or target
     * ids, and msg300 parses it as a long.
     */
    String selfId = SPUtils.getString(UserInfoConstant.USER_ID);

    /**
     * 系统公告只发送一次，防止重复发送
     */
    protected boolean roomSendSystemMsg = false;
    /**
     * 第一次登陆进入房间只请求一次首杀信息
     */
    protected boolean isMsg3FirstReq = true;
    /**
     * 只在第一次收到用户列表时设置顶部样式
     */
    protected boolean isMsg6FirstReq = true;

    /**
     * Each new presenter starts with the one-shot flags at their initial values, so the system
     * notice, first-kill request and top-bar styling run again for a new instance.
     */
    public LiveRoomPresenterImp(ILiveRoomView mView) {
        this.mView = mView;
    }

    /**
     * 处理消息1，聊天消息
     *
     * @param msgType  消息类型
     * @param jsonData json串
     * @param isLianma 是否是连麦
     */
    @Override
    public void msg1(int msgType, String jsonData, int numD, boolean isLianma) {

        // A payload that fails to parse yields null, and the handler then returns without touching
        // the view.
        IMMsg1 msg = JsonUtil.fromJson(jsonData, IMMsg1.class);
        boolean isJsonOk = null == msg ? false : true;
        if (!isJsonOk) {
            return;
        }
        // Chat type 0 clears the target nickname. Any other type makes sure the content starts
        // with a mention: target "Amy" and content "hi" become "@Amy hi". Content that already
        // contains "@Amy" is left unchanged, so the mention is not doubled.
        if (msg.getChatType() == 0) {
            msg.setDNickName("");
        } else {
            if (!msg.getContent().contains("@" + msg.getDNickName())) {
                msg.setContent("@" + msg.getDNickName() + " " + msg.getContent());
            }
        }
        RoomInfoBean roomInfoBean = null;
        // The displayed line is the sender nickname, a colon, then the possibly rewritten content,
        // for example "Bob:@Amy hi". numD and isLianma are passed through to the bean unchanged.
        roomInfoBean = new RoomInfoBean(msg.getSNickName() + ":", msg.getDNickName(), msg.getSNickName()
                + ":" + msg.getContent(), msg.getSUserID(), msg.getSRichLevel(), msg.getSvip(), msg.isBAdmin(), msg.getThirdparty(), numD, isLianma, msg.getSIsGuard());

        // A null or empty medal value is replaced by "0", so the view always receives a non-empty
        // string.
        if (null != msg.getScourceMedalS() && !msg.getScourceMedalS().equals("")) {
            roomInfoBean.setScourceMedalS(msg.getScourceMedalS());
        } else {

            roomInfoBean.setScourceMedalS("0");
        }
        mView.setMsg1UI(roomInfoBean, msg);
    }

    /**
     * 处理礼物消息
     *
     * @param msgType msgType
     * @param jsonStr JSONStr
     */
    @Override
    public void msg2(int msgType, String jsonStr) {
        // Parsing happens outside the try, but every dereference of msg is inside it, so a null
        // result ends in the catch block and is only logged.
        final IMMsg2 msg = JsonUtil.fromJson(jsonStr, IMMsg2.class);

        try {
            // Without the gift map loaded nothing is done at all, including the balance updates
            // further down.
            if (GiftResourceUtils.getGifiMap() == null) {
                return;
            }
            if (msg.getRe() == 4) {         //金额不足
                mView.showNoMoneyDialog();
                return;
            }
            // The receiver's balance comes from getDUserGold and the sender's from getUsergold.
            // When the current user is both, the sender value is written last and wins.
            if (selfId.equals(msg.getDUserID())) {
                mView.setMyBeanNum(String.valueOf(msg.getDUserGold()));
            }
            if (selfId.equals(msg.getSUserID())) {
                mView.setMyBeanNum(String.valueOf(msg.getUsergold()));
                mView.send_room_gift(msg);
                mView.setMyRichLevel(msg.getSRichLevel()); //公屏礼物赠送成功立即更新财富等级

                // Turntable progress is forwarded only when both the current and the total turn
                // counts are non-zero. The total goes to RuntimeDataManager before the PanBean is
                // posted, so subscribers can read the matching total.
                if (msg.getNowturnnum() != 0 && msg.getTurnnum() != 0) {
                    PanBean panBean = new PanBean(msg.getNowturnnum());
                    RuntimeDataManager.getInstance().setTurnNum(msg.getTurnnum());
                    EventBus.getDefault().post(panBean);
                    mView.getPanGift(panBean);
                }
            }

            //从礼物总控数据中获取礼物信息
            if (GiftResourceUtils.getGifiMap().containsKey(msg.getGiftId())) {
                // Only gifts in the gift map are loaded. The full-screen animation also needs the
                // action flag to be "1" and an animation URL to exist for that gift id.
                mView.loadGift(msg);
                if ("1".equals(GiftResourceUtils.getIsActionGift().get(msg.getGiftId()))) {
                    if (GiftResourceUtils.getActionGiftUrl().get(msg.getGiftId()) != null) {
                        mView.showBigGift(msg.getGiftId());
                    }
                }
            }

            // An anchor income of 0 is treated as "not sent" and leaves the displayed value
            // unchanged.
            if (msg.getTarget_after_IncomeGold() != 0) {
                mView.setHuoLINum(msg.getTarget_after_IncomeGold());
            }
            // Called for every parsed gift message that reaches this point, not only when the
            // current user sent it; the view decides what to do with it.
            mView.whenMySelfSendBagGift(msg);
        } catch (Exception e) {
            LogUtils.error(e);
            e.printStackTrace();
        }
    }

    /**
     * msg 3
     *
     * @param msgType         int
     * @param jsonStr         String
     * @param mUserId         String
     * @param mLISTID         List
     * @param mUserListBea    UserListBean
     * @param roomMsgFromList RoomMsgFromListBean
     * @param msg1            UserListBean
     */
    @Override
    public void msg3(int msgType, String jsonStr, final String mUserId, List<String> mLISTID, List<LiveRoomUserListBean.UserListBean>
            mUserListBea, RoomMsgFromListBean roomMsgFromList, LiveRoomUserListBean.UserListBean msg1, String mOpenId) {

        // An ICommonRoomView gets the full entry handling below. An ISingleRoomView only receives
        // the parsed bean.
        final RoomInfoBean roomInfomation = JsonUtil.fromJson(jsonStr, RoomInfoBean.class);
        if (mView instanceof ICommonRoomView) {
            String name = roomInfomation.getNickname(); // 用户名称
            int sRichLevel = roomInfomation.getRichLevel();
            int level = roomInfomation.getUserLevel(); // 等级
            // The login code selects the branch below: 1 means this user logged in, so the view
            // runs its login step and then sendMsg36. -4 triggers the repeat-login handling. -3
            // closes the room and shows the message content as a toast.
            int isLogin = roomInfomation.getIsLogin(); // 是否登录成功
            String open_records_id = roomInfomation.getOpen_records_id(); //开播记录id
            int vip = roomInfomation.getVip();

            if (roomInfomation.getJackpotGold() != 0) {
                ((ICommonRoomView) mView).setJackPot(roomInfomation.getJackpotGold());
            }

            ((ICommonRoomView) mView).showRiderAnimal(roomInfomation, name, level, vip);
            ((ICommonRoomView) mView).firstLogin(roomInfomation);
            // 首次进入房间的首杀消息，只请求一次
            if (isMsg3FirstReq) {
                ((ICommonRoomView) mView).getFirstMessage(roomInfomation);
                // The flag is cleared after the first request, so later entry messages never
                // request first-kill info again from this presenter.
                isMsg3FirstReq = false;
            }
            // 登录成功的判断
            if (1 == isLogin) {
                ((ICommonRoomView) mView).mySelfLogin(roomInfomation, open_records_id);
                ((ICommonRoomView) mView).sendMsg36();
            } else if (-4 == isLogin) {
                ((ICommonRoomView) mView).repeatLogin();
            }

            // 自己生成的类型为3的消息，通知用户进入聊天室
            if (name != null && !"".equals(name)) {
                // The entry notice is built only for a non-empty nickname. Its medal gets the same
                // empty-to-"0" rule as chat messages.
                RoomInfoBean information = new RoomInfoBean(name, StringUtil.format(DianjingApp.getInstance(), R.string.user_enter_room, name),
                        roomInfomation.getUserId(), sRichLevel, vip, roomInfomation.getIsRobot(), roomInfomation.isbAdmin(), roomInfomation.getIsGuard(), 3);

                if (null != roomInfomation.getScourceMedalS() && !roomInfomation.getScourceMedalS().equals("")) {
                    information.setScourceMedalS(roomInfomation.getScourceMedalS());
                } else {

                    information.setScourceMedalS("0");
                }

                // The VIP entry animation plays only for user level 0 with vip in the range 1 to
                // 899. For example vip 5 plays it, while vip 0 or vip 900 does not.
                if (level == 0 && vip > 0 && vip < 900) {//vip 进入房间动画
                    ActionGiftDanmakuEntity actionGiftDanmakuEntity = new ActionGiftDanmakuEntity(DianjingApp.getInstance(), "sPhoto", "dPhoto", "sname", "dNickName",
                            "rider", "", StringUtil.format(DianjingApp.getInstance(), R.string.into_room_front, name),vip);
                    ((ICommonRoomView) mView).showGiftAnmiDan(actionGiftDanmakuEntity);
                }

                // The entry line is not shown for mUserId itself. When mUserId is non-null it must
                // be numeric, or parseInt throws here.
                if (mUserId != null && roomInfomation.getUserId() != Integer.parseInt(mUserId)) {
                    mView.videoNotify(information);

                }
            }

            // 自己生成的类型为3的消息，把进来的用户添加到活跃观众列表里
            topSort(roomInfomation, mUserId, mLISTID, mUserListBea, roomMsgFromList, msg1, mOpenId);

            // isLogin 为 -3 时结束房间
            if (-3 == isLogin) {
                ((ICommonRoomView) mView).finishAndCancle();
                // A failing toast is swallowed, since the room has already been closed by the call
                // above.
                try {
                    ToastUtils.showTaost(DianjingApp.getInstance(), roomInfomation.getContent());
                } catch (Exception e) {
                }
            }

            // The welcome text is shown at most once per presenter, with the localized "system
            // notice" label in front.
            if (!"".equals(roomInfomation.getWelcome_tolanguage()) && roomInfomation.getWelcome_tolanguage() != null) {
                if (!roomSendSystemMsg) {
                    String systemNoticeContent = DianjingApp.getString2(R.string.system_notice) + roomInfomation.getWelcome_tolanguage();
                    RoomInfoBean systemNoticeInfo = new RoomInfoBean(DianjingApp.getString2(R.string.system_notice),
                            "", systemNoticeContent, 0, 233, 110);
                    mView.videoNotify(systemNoticeInfo);
                    roomSendSystemMsg = true;//防止被多次发送
                }
            }
        } else if (mView instanceof ISingleRoomView) {
            ((ISingleRoomView) mView).setMsg3UI(roomInfomation);
        }
    }

    /**
     * Adds the entering user to the top viewer list at the server-given sort position. It does
     * nothing when the id is already in mLISTID or is mUserId. mUserId must be a numeric string,
     * because parseInt is called on it before any check.
     */
    private void topSort(RoomInfoBean roomInfomation, String mUserId, List<String> mLISTID, List<LiveRoomUserListBean.UserListBean> mUserListBea, RoomMsgFromListBean roomMsgFromList, LiveRoomUserListBean.UserListBean msg1, String mOpenId) {
        int numD = roomInfomation.getSortnum();
        if (!mLISTID.contains(String.valueOf(roomInfomation.getUserId())) && roomInfomation.getUserId() != Integer.parseInt(mUserId)) {
            LiveRoomUserListBean.UserListBean bean3 = new LiveRoomUserListBean.UserListBean();

            bean3.setUserId(roomInfomation.getUserId());
            bean3.setNickname(roomInfomation.getNickname());
            bean3.setPhoto(roomInfomation.getPhoto());
            bean3.setActorLevel(roomInfomation.getActorLevel());
            bean3.setRichLevel(roomInfomation.getRichLevel());
            bean3.setVip(roomInfomation.getVip());
            bean3.setStar(roomInfomation.getStar());
            bean3.setUserNum(roomInfomation.getUserNum());
            bean3.setDeviceType(roomInfomation.getDeviceType());
            bean3.setIsGuard(roomInfomation.getIsGuard());
            bean3.setIsNanShen(roomInfomation.getIsNanShen());
            bean3.setIsNvShen(roomInfomation.getIsNvShen());
            bean3.setIsNanActive(roomInfomation.getIsNanActive());
            bean3.setIsNvActive(roomInfomation.getIsNvActive());
            bean3.setIsRobot(roomInfomation.getIsRobot());
            bean3.setSortnum(roomInfomation.getSortnum());
            bean3.setbAdmin(roomInfomation.isbAdmin());
            // The id is recorded before insertion, so even the fallback append below keeps mLISTID
            // and the list in step.
            mLISTID.add(String.valueOf(roomInfomation.getUserId()));
            try {
                // With sortnum at least 1 and a non-empty list, the position depends on context.
                // When the room is open or the current activity is LiveMasterCommonActivity, and
                // msg1 is the user whose id equals mOpenId, sortnum 3 becomes index 2. In every
                // other case sortnum 3 is used as index 3.
                if (numD >= 1) {
                    // An empty list takes the bean at the end, whatever sortnum is, so no index
                    // check can fail.
                    if (mUserListBea.size() == 0) {
                        mUserListBea.add(bean3);
                    } else {
                        if ("1".equals(roomMsgFromList.getIsopen()) || DianjingApp.getInstance().getCurrentActivity().getClass() == LiveMasterCommonActivity.class) { //开播且位置为用户
                            if (msg1 != null && String.valueOf(msg1.getUserId()).equals(mOpenId)) {
                                mUserListBea.add(numD - 1, bean3);
                            } else {
                                mUserListBea.add(numD, bean3);
                            }
                        } else {
                            mUserListBea.add(numD, bean3);
                        }
                    }
                } else {
                    // sortnum 0 inserts at the front. A negative value throws and falls into the
                    // catch below.
                    mUserListBea.add(numD, bean3);
                }

                ((ICommonRoomView) mView).notifyTopRecyclerViewChange();
            } catch (Exception e) {
                // Any exception inside the try, such as an out-of-range index, appends the user
                // instead. With 2 entries and sortnum 5, add(5, …) throws and the user lands at
                // index 2.
                mUserListBea.add(bean3);
                ((ICommonRoomView) mView).notifyTopRecyclerViewChange();
            }
        }
    }

    @Override
    public void msg5(Msg5Bean msg5Bean, List<LiveRoomUserListBean.UserListBean> mLISTUSER, List<String> mLISTID) {
        // Removes the leaving user from both lists. The loop stops at the first match, and a user
        // missing from the list leaves both lists unchanged. setMsg5UI is still called in every
        // case.
        if (msg5Bean != null) {

            for (int i = 0; i < mLISTUSER.size(); i++) {
                if (mLISTUSER.get(i).getUserId() == msg5Bean.getUserId()) {
                    mLISTUSER.remove(i);
                    mLISTID.remove(msg5Bean.getUserId() + "");
                    break;
                }
            }
            ((ICommonRoomView) mView).setMsg5UI();

            // 进入房间列表人数小于10时重新请求
            if (mLISTUSER.size() < 10) {
                // When fewer than 10 viewers remain, the next page is requested off the main
                // thread. mLISTUSER.size() is read when the task runs, so removals made before
                // that point are taken into account.
                XXThreadPool.getInstance().execute(new NameRunnable("msg_6") {

                    @Override
                    public void run() {
                        Client.getClient().getUserList(6, 10, mLISTUSER.size());
                    }
                });

            }

        }
    }


    @Override
    public void msg6(LiveRoomUserListBean userListBean, List<String> mLISTID, List<LiveRoomUserListBean.UserListBean> mUserListBea, RoomMsgFromListBean roomMsgFromList) {

        // Merges a page of users into the caller's lists, skipping ids already present in mLISTID
        // so that repeated or overlapping pages do not duplicate entries.
        List<LiveRoomUserListBean.UserListBean> bean62 = userListBean.getUserList();
        for (int j = 0; j < bean62.size(); j++) {
            LiveRoomUserListBean.UserListBean u = bean62.get(j);
            // 防止数据更新不及时 进入房间列表有可能出现重复值
            if (!mLISTID.contains("" + u.getUserId())) {
                mLISTID.add("" + u.getUserId());
                mUserListBea.add(u);
            }
        }
        String name = "";
        for (int i = 0; i < bean62.size(); i++) {

            name = name + bean62.get(i).getNickname() + "  ";
        }


        // Styles the top bar only once, and only when the first user of the page is the room id's
        // user. The checks run in a fixed order: female active, male active, female "shen", then
        // male "shen". The flag is cleared even when none of them match. roomMsgFromList.getId()
        // must be numeric.
        if ((bean62.size() > 0) && (bean62.get(0).getUserId() == Integer.parseInt(roomMsgFromList.getId())) && isMsg6FirstReq) {
            if (1 == bean62.get(0).getIsNvActive()) {
                ((ICommonRoomView) mView).letTopViewColorful(true, 4);
            } else if (1 == bean62.get(0).getIsNanActive()) {
                ((ICommonRoomView) mView).letTopViewColorful(false, 4);
            } else if (1 == bean62.get(0).getIsNvShen()) {
                ((ICommonRoomView) mView).letTopViewColorful(true, 2);
            } else if (1 == bean62.get(0).getIsNanShen()) {
                ((ICommonRoomView) mView).letTopViewColorful(false, 2);
            }
            isMsg6FirstReq = false;
        }
        ((ICommonRoomView) mView).notifyTopRecyclerViewChange();

    }

    @Override
    public void msg8(String jsonStr) {
        // Both "result" and "type" are required. A missing key throws JSONException, and the catch
        // below skips all view calls, including setMsg8.
        LogUtils.debug("megid==8 " + jsonStr);
        try {
            JSONObject jsonobject8 = new JSONObject(jsonStr);
            int result8 = jsonobject8.getInt("result");
            int type8 = jsonobject8.getInt("type");
            // On result 0, types 0 and 1 go to setMsg8UI and any other type hides the get-money
            // view. A non-zero result 2 also hides it, and result 8 only shows the
            // time-not-reached toast.
            if (result8 == 0) {
                if (0 == type8 || 1 == type8) {
                    ((ICommonRoomView) mView).setMsg8UI(type8, jsonobject8);
                } else if (2 == type8) {
                    ((ICommonRoomView) mView).setGetMoneyViewVisibillity(View.GONE);
                } else {
                    ((ICommonRoomView) mView).setGetMoneyViewVisibillity(View.GONE);
                }
            } else {
                if (2 == result8) {// 隐藏计时条
                    ((ICommonRoomView) mView).setGetMoneyViewVisibillity(View.GONE);
                } else if (8 == result8) {
                    ToastUtils.getshortToast(DianjingApp.getInstance(), DianjingApp.getString2(R.string.time_not_arrive));
                }
            }

            ((ICommonRoomView) mView).setMsg8(type8, result8);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公屏动画
     */
    @Override
    public void msg11(String jsonStr, final String currentRoomId) {
        // Every field read below uses getString or getInt, which throw when a key is absent, so a
        // message missing any of them is dropped entirely.
        try {
            JSONObject jsonobject8 = new JSONObject(jsonStr);
            String sNickName = jsonobject8.getString("sNickName");
            String dNickName = jsonobject8.getString("dNickName");
            String giftName = jsonobject8.getString("giftName");
            String giftCount = jsonobject8.getString("giftCount");
            String giftId = jsonobject8.getString("giftId");
            String dPhoto = jsonobject8.getString("dPhoto");
            String sPhoto = jsonobject8.getString("sPhoto");//用户头像
            int efficiency = jsonobject8.getInt("efficiency");
            String roomid = jsonobject8.getString("roomid");
            String context = null;
            // The text key follows the app language: "content" for Chinese, "content2" for
            // English, "content1" for Traditional Chinese. The later check overwrites an earlier
            // one. When no language matches, the handler returns before showing anything.
            if (AppLanguageUtils.isCh()) {

                context = jsonobject8.getString("content");
            }
            if (AppLanguageUtils.isEn()) {

                context = jsonobject8.getString("content2");
            }
            if (AppLanguageUtils.isTw()) {
                context = jsonobject8.getString("content1");
            }

            if (context == null) {
                return;
            }
            // The danmaku line is shown for action gifts from any room, while the full-screen
            // animation below is limited to other rooms.
            if ("1".equals(GiftResourceUtils.getIsActionGift().get(giftId))) {
                ((ICommonRoomView) mView).showGiftAnmiDan(new ActionGiftDanmakuEntity(DianjingApp.getInstance(), "sPhoto", "dPhoto", sNickName, "dNickName",
                        "flag9", giftName, context, 0));
            }
            // Efficiency 1 plays the big animation only when the message comes from another room.
            // Gifts in the current room already play it through msg2.
            if (efficiency == 1) {//公屏动画
                if (!currentRoomId.equals(roomid)) {
                    if ("1".equals(GiftResourceUtils.getIsActionGift().get(giftId))) {
                        if (GiftResourceUtils.getActionGiftUrl().get(giftId) != null) {
                            mView.showBigGift(giftId);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * msg12
     *
     * @param msgType 消息类型
     * @param jsonStr json字符串
     * @param context 上下文
     */
    @Override
    public void msg12(int msgType, String jsonStr, Context context) {
        IMMsg12 msg9 = JsonUtil.fromJson(jsonStr, IMMsg12.class);
        // A multiple of 0 only updates the balance. usergold must parse as a long; the
        // NumberFormatException is not caught here. Any other multiple becomes a broadcast line
        // naming sender, receiver, gift, multiple, count and amount.
        if (msg9.getMultiple() == 0) {
            mView.changeMyBean(msg9.getUsergold()); //监控余额
            DianjingApp.getInstance().setBeanNum(Long.parseLong(msg9.getUsergold()));
        } else {
            // 生成小喇叭消息
            String string = StringUtil.format(context, R.string.con_get_big_dou, msg9.getsNickName(), msg9.getdNickName(), msg9.getGiftName(),
                    msg9.getMultiple(), msg9.getMultiplenum(), msg9.getMultiplemoney());
            RoomInfoBean roomInfoBean = new RoomInfoBean("", "", string, 0, 233, 99);
            mView.videoNotify(roomInfoBean);
        }
    }

    /**
     * 龙豪爆礼物
     */
    @Override
    public void msg14(int msgType, String jsonStr, String currentRoomId) {
        final RoomMsg14Bean roomMsg14Bean = JsonUtil.fromJson(jsonStr, RoomMsg14Bean.class);
        // giveGift holds entries "giftId|count" separated by ";". For example "12|3;40|1" produces
        // "<name of 12> 3<unit> <name of 40> 1<unit> ". Each entry must contain "|", or split[1]
        // throws and the message is lost.
        String[] giveGift = roomMsg14Bean.getGiveGift().split(";");
        StringBuilder builder = new StringBuilder();

        String string = null;
        for (int i = 0; i < giveGift.length; i++) {
            String gift = giveGift[i];
            String[] split = gift.split("\\|");

            builder.append(GiftResourceUtils.getGiftNameMap().get(split[0]))
                    .append(" ")
                    .append(split[1])
                    .append(DianjingApp.getString2(R.string.ge_1))
                    .append(" ");

            // Gift 12 with count 3 and an animation URL calls showBigGift three times, once for
            // each item won.
            if (GiftResourceUtils.getActionGiftUrl().containsKey(split[0])) {
                int num = Integer.parseInt(split[1]);
                for (int j = 0; j < num; j++) {
                    if ("1".equals(GiftResourceUtils.getIsActionGift().get(split[0]))) {
                        if (GiftResourceUtils.getActionGiftUrl().get(split[0]) != null) {
                            mView.showBigGift(split[0]);
                        }
                    }
                }
            }
            // string holds the text built up to the last entry processed, so it is null only when
            // there are no entries.
            string = builder.toString();

        }


        if (currentRoomId.equals(roomMsg14Bean.getRoomid())) {
        }

        // The format call gets an empty string as its second argument, so that slot in the
        // template shows nothing.
        String str = StringUtil.format(DianjingApp.getInstance(), R.string.con_bao, roomMsg14Bean.getSNickName(), "",
                roomMsg14Bean.getDNickName(), roomMsg14Bean.getGiftName(), string);
        RoomInfoBean roomInfoBean = new RoomInfoBean("", "", str, 0, 233, 99, -99);
        mView.videoNotify(roomInfoBean);


    }

    /**
     * 红包爆礼物
     */
    @Override
    public void msg15(int msgType, String jsonStr, String currentRoomId, String uid, Context context) {
        IMMsg15 msg9 = JsonUtil.fromJson(jsonStr, IMMsg15.class);
        try {
            RoomInfoBean roomInfoBean;
            // The uid parameter is compared as text with the numeric user id converted to a
            // string.
            if (uid.equals(msg9.getUserid() + "") && msg9.getMultiple() == 0) {
                // afterRedPack is in hundredths and is divided by 100.0 before format2, so 12345
                // becomes 123.45. Only this user's own message with multiple 0 updates the red-pack amount
                // and plays the animation; every other case becomes a broadcast line.
                DianjingApp.getInstance().setRedPackNum(CommonUtil.format2(msg9.getAfterRedPack() / 100.0));
                EventBus.getDefault().post(new RedPack(CommonUtil.format2(msg9.getAfterRedPack() / 100.0)));
                mView.startRedBagAnim(msg9.getMultiplemoney());
            } else {
                // The room label stays empty for the current room. For another room it is the
                // formatted room-id label, so listeners can tell where the win happened.
                String roomid = "";
                if (currentRoomId.equals(msg9.getRoomid())) {
                    roomid = "";
                } else {
                    roomid = StringUtil.format(context, R.string.at_who_name, msg9.getRoomid());
                }
                // 生成小喇叭消息
                String string = StringUtil.format(context, R.string.con_get_cry, msg9.getsNickName(), roomid, msg9.getdNickName(), msg9.getGiftName(),
                        CommonUtil.format2(msg9.getMultiple() / 100.0), msg9.getMultiplenum(), CommonUtil.format2(msg9.getMultiplemoney() / 100.0));
                // Multiple and money are also in hundredths: a multiple of 250 prints as the
                // format2 form of 2.5.
                roomInfoBean = new RoomInfoBean("", "", string, 0, 233, 99);
                mView.videoNotify(roomInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void msg16(int msgType, String jsonStr) {
        IMMsg16 msg9 = JsonUtil.fromJson(jsonStr, IMMsg16.class);
        mView.setMsg16UI(msg9);
    }

    /**
     * 提醒直播间已下播,"0"下播
     */
    @Override
    public void msg17(int msgType, String jsonStr) {
        final IMMsg17 msg17 = JsonUtil.fromJson(jsonStr, IMMsg17.class);
        try {
            // The parsed bean is turned back into JSON so that setMsg17UI receives a JSONObject. A
            // pull URL of "0" means the stream ended, and then nothing reaches the view.
            JSONObject jsonobject41 = new JSONObject(JsonUtil.toJson(msg17));
            if (!"0".equals(msg17.getPullurl())) {
                ((ICommonRoomView) mView).setMsg17UI(jsonobject41);
            }
        } catch (JSONException e) {
            LogUtils.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void msg22(String jsonStr) {
        try {
            JSONObject jsonobject8 = new JSONObject(jsonStr);
            // people_num is required. When it is missing, the catch leaves the previous viewer
            // count on screen.
            long people_num = jsonobject8.getLong("people_num");
            String format = StringUtil.format(DianjingApp.getInstance(), R.string.watch_people_num, StringUtil.addComma(people_num));
            // 更新观看人数UI
            ((ICommonRoomView) mView).setMsgUI22(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人礼物消息
     */
    @Override
    public void msg28(int msgType, String jsonStr) {
        IMMsg28 im = JsonUtil.fromJson(jsonStr, IMMsg28.class);

        // Only the sender's balance is updated here. Unlike msg2, the receiver's balance is not
        // handled.
        if (selfId.equals(im.getsUserID())) {
            mView.setMyBeanNum(im.getUsergold());
        }

        // Code 5 is the low-balance result for this message, while msg2 uses 4. setMsg28UI is
        // called either way.
        if (im.getRe() == 5) {         //金额不足
            mView.showNoMoneyDialog();
        }
        mView.setMsg28UI(im);
    }

    @Override
    public void msg37(int msgType, String jsonStr) {
        // These three handlers cast to ISingleRoomView, so they only fit the single-room view.
        IMMsg37 imMsg37 = JsonUtil.fromJson(jsonStr, IMMsg37.class);
        ((ISingleRoomView) mView).setMsg37UI(imMsg37);
    }

    @Override
    public void msg38(int msgType, String jsonStr) {

        IMMsg38 imMsg38 = JsonUtil.fromJson(jsonStr, IMMsg38.class);
        ((ISingleRoomView) mView).setMsg38UI(imMsg38);
    }

    @Override
    public void msg39(int msgType, String jsonStr) {

        IMMsg39 imMsg39 = JsonUtil.fromJson(jsonStr, IMMsg39.class);
        ((ISingleRoomView) mView).setMsg39UI(imMsg39);
    }

    @Override
    public void msg41(int msgType, String jsonStr) {

        IMMsg41 msg = JsonUtil.fromJson(jsonStr, IMMsg41.class);
        mView.setMsg41UI(msg);
    }

    /**
     * 购买vip 房间人金币变化
     *
     * @param msgType
     * @param context
     * @param dataStr
     */
    @Override
    public void msg101(int msgType, Context context, String dataStr, String mSelfId) {
        IMMsg101 imMsg101 = JsonUtil.fromJson(dataStr, IMMsg101.class);
        // Compares the stored selfId with the mSelfId argument rather than with the buyer. The
        // notice appears only when they are equal and the reward is non-zero.
        if (selfId.equals(mSelfId)) {       //自己买vip
            if (imMsg101.reward_InComGold != 0) {
                String string = StringUtil.format(context, R.string.buy_vip, imMsg101.sUserName, ResourceUtils.getVipName(imMsg101.vip), imMsg101.reward_InComGold);
                RoomInfoBean roomInfoBean = new RoomInfoBean(DianjingApp.getString2(R.string.system_notice), "",
                        DianjingApp.getString2(R.string.system_notice) + string, 0, 233, 110);
                mView.videoNotify(roomInfoBean);
            }
        }
        // When the buyer is the current user, the new VIP level is stored before RichLevelChange
        // is posted, so subscribers read the updated value.
        if (selfId.equals(imMsg101.sUserID)) {
            mView.setMyBeanNum(String.valueOf(imMsg101.usergold));
            RuntimeDataManager.getInstance().setVip(imMsg101.vip);
            EventBus.getDefault().post(new RichLevelChange());
        }
        if (imMsg101.target_after_IncomeGold != 0) {
            mView.setHuoLINum(imMsg101.target_after_IncomeGold);
        }
    }

    /**
     * 禁言、踢出、关注、管理员变化
     *
     * @param msgType
     * @param jsonStr
     */
    @Override
    public void msg300(int msgType, String jsonStr, Context context, List<LiveRoomUserListBean.UserListBean> mLISTUSER) {
        // dUserID, dNickName, sNickName and state are all required, even for states that do not
        // use every one. Unknown states are ignored.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String dNickName = jsonObject.getString("dNickName");
            String sNickName = jsonObject.getString("sNickName");
            String state = jsonObject.getString("state");
            int dUserId = jsonObject.getInt("dUserID");
            // State 3 mutes, 5 kicks, 8 follows the anchor, 6 adds an admin and 7 removes one.
            // Each state produces its own notice line.
            if (state.equals("3")) {//禁言
                RoomInfoBean roomInfomation = new RoomInfoBean(dNickName + " ", sNickName,
                        StringUtil.format(context, R.string.who_unspeaking, dNickName, sNickName), 0, 233, 98);
                mView.videoNotify(roomInfomation);
            } else if (state.equals("5")) {//踢出房间
                RoomInfoBean roomInfomation = new RoomInfoBean(dNickName + " ", sNickName,
                        StringUtil.format(context, R.string.who_sign_out_room, dNickName, sNickName), 0, 233, 98);
                mView.videoNotify(roomInfomation);
            } else if (state.equals("8")) {//关注主播
                RoomInfoBean roomInfoBean = new RoomInfoBean("", "",
                        StringUtil.format(context, R.string.who_focus_who, sNickName, dNickName), 0, 233, 99, -33);
                mView.videoNotify(roomInfoBean);
            } else if (state.equals("6")) {//加管理员
                // Only the first matching row is changed, and only that row is refreshed instead
                // of the whole list.
                for (int i = 0; i < mLISTUSER.size(); i++) {
                    if (mLISTUSER.get(i).getUserId() == dUserId) {
                        mLISTUSER.get(i).setbAdmin(true);
                        ((ICommonRoomView) mView).notifyTopRecyclerViewChange(i);
                        break;
                    }
                }
                // selfId must be numeric here. A NumberFormatException is not caught by the
                // JSONException handler.
                if (dUserId == Long.parseLong(selfId)) {
                    ((ICommonRoomView) mView).setMySelfisAdmin(true);
                }
                RoomInfoBean roomInfomation = new RoomInfoBean(dNickName + " ", sNickName,
                        StringUtil.format(context, R.string.who_add_who_admin, dNickName, sNickName), 0, 233, 98);
                mView.videoNotify(roomInfomation);
            } else if (state.equals("7")) {//减管理员
                for (int i = 0; i < mLISTUSER.size(); i++) {
                    if (mLISTUSER.get(i).getUserId() == dUserId) {
                        mLISTUSER.get(i).setbAdmin(false);
                        ((ICommonRoomView) mView).notifyTopRecyclerViewChange(i);
                        break;
                    }
                }
                if (dUserId == Long.parseLong(selfId)) {
                    ((ICommonRoomView) mView).setMySelfisAdmin(false);
                }
                RoomInfoBean roomInfomation = new RoomInfoBean(dNickName + " ", sNickName,
                        StringUtil.format(context, R.string.who_cancel_who_admin, dNickName, sNickName), 0, 233, 98);
                mView.videoNotify(roomInfomation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 系统公告
     */
    @Override
    public void msg410(int msgType, String jsonStr) {
        IMMsg410 imMsg410 = JsonUtil.fromJson(jsonStr, IMMsg410.class);
        try {
            String content = null;
            // The same language rule as msg11 picks content, content2 or content1. When none
            // applies the handler returns, and the message's own style is passed to the bean.
            if (AppLanguageUtils.isCh()) {

                content = imMsg410.getContent();
            }
            if (AppLanguageUtils.isEn()) {

                content = imMsg410.getContent2();
            }
            if (AppLanguageUtils.isTw()) {
                content = imMsg410.getContent1();
            }
            if (content == null) {
                return;
            }
            // 生成小喇叭消息
            RoomInfoBean roomInfoBean = new RoomInfoBean("", "", content, 0, 233, 99, imMsg410.getStyle());
            mView.videoNotify(roomInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统信息
     */
    @Override
    public void msg411(int msgType, String jsonStr) {
        IMMsg411 imMsg411 = JsonUtil.fromJson(jsonStr, IMMsg411.class);
        // Shows the content as a system notice line and then hands the whole message to the view.
        RoomInfoBean informationTemp = new RoomInfoBean(DianjingApp.getString2(R.string.system_notice),
                "", DianjingApp.getString2(R.string.system_notice) + imMsg411.getContent(), 0, 233,
                110);
        mView.videoNotify(informationTemp);
        mView.setMsg411UI(imMsg411);
    }

    /**
     * 游戏消息
     */
    @Override
    public void msg412(String jsonStr) {
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);
            String numericalValue = jsonObject.getString("numericalValue");
            String sNickName = jsonObject.getString("sNickName");
            int gameid = jsonObject.getInt("gameid");
            int flag = jsonObject.getInt("flag");
            // The "content" key is required for every language. getString throws when it is
            // missing, even when the English or Traditional text would be used.
            jsonObject.getString("content");
            String content = null;
            if (AppLanguageUtils.isCh()) {

                content = jsonObject.getString("content");
            }
            if (AppLanguageUtils.isEn()) {

                content = jsonObject.getString("content2");
            }
            if (AppLanguageUtils.isTw()) {
                content = jsonObject.getString("content1");
            }

            if (content == null) {
                return;
            }
            // Game 21 is checked before the flag, so it uses the "dadishu" style even when flag is
            // 9. Flag 9 uses "flag9", and every other message uses "elsegame".
            if (21 == gameid) {
                ActionGiftDanmakuEntity actionGiftDanmakuEntity = new ActionGiftDanmakuEntity(DianjingApp.getInstance(),
                        "sPhoto", "dPhoto", sNickName, "dNickName", "dadishu", numericalValue, content, 0);
                ((ICommonRoomView) mView).showGiftAnmiDan(actionGiftDanmakuEntity);
            } else if (flag == 9) {
                ActionGiftDanmakuEntity actionGiftDanmakuEntity = new ActionGiftDanmakuEntity(DianjingApp.getInstance(),
                        "sPhoto", "dPhoto", sNickName, "dNickName", "flag9", numericalValue, content, 0);
                ((ICommonRoomView) mView).showGiftAnmiDan(actionGiftDanmakuEntity);
            } else {
                ActionGiftDanmakuEntity actionGiftDanmakuEntity = new ActionGiftDanmakuEntity(DianjingApp.getInstance(),
                        "sPhoto", "dPhoto", sNickName, "dNickName", "elsegame", numericalValue, content, 0);
                ((ICommonRoomView) mView).showGiftAnmiDan(actionGiftDanmakuEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged after the try block, so this runs even when parsing failed.
        Log.i("msg412", jsonStr);
    }


    /**
     * 送贵族
     */
    @Override
    public void msg44(int msgType, String jsonStr) {
        IMMsg44 imMsg44 = JsonUtil.fromJson(jsonStr, IMMsg44.class);
        mView.setMsg44UI(imMsg44);
    }

    /**
     * 闪屏公告
     */
    @Override
    public void msg502(int msgType, String jsonStr) {
        // The raw payload is forwarded unparsed, and the view does all the decoding.
        mView.setMsg502UI(msgType, jsonStr);
    }


    /**
     * 发红包成功回调
     *
     * @param jsonStr jsonStr
     */
    @Override
    public void msg518(int msgType, String jsonStr, String mUserId, String mOpenId) {
        try {
            // content is a "/"-separated list of "key@=value" fields read by position. The value
            // is the text after the first "@=", so "status@=0" gives "0". A field without "@="
            // loses only its first character, because indexOf returns -1 and the substring then
            // starts at 1.
            JSONObject jsonobject518 = new JSONObject(jsonStr);
            int type = jsonobject518.getInt("i_type");
            // Types 1 and 11 carry the full field list (indices 0 to 11). Any other type only
            // shows field 1 as a notice line.
            if (type == 1 || type == 11) {
                String[] msg = jsonobject518.getString("content").split("/");
                String status = msg[0].substring(msg[0].indexOf("@=") + 2, msg[0].length());//状态
                if (status.equals("0")) {
                    String content = msg[1].substring(msg[1].indexOf("@=") + 2, msg[1].length());//内容
                    String sUserID = msg[2].substring(msg[2].indexOf("@=") + 2, msg[2].length());//用户UserID
                    String coin = msg[3].substring(msg[3].indexOf("@=") + 2, msg[3].length());//金币数量
                    String cdtime = msg[4].substring(msg[4].indexOf("@=") + 2, msg[4].length());//倒计时时间
                    String exptime = msg[5].substring(msg[5].indexOf("@=") + 2, msg[5].length());//过期时间
                    String sRedid = msg[6].substring(msg[6].indexOf("@=") + 2, msg[6].length());//红包id
                    String snickname = msg[7].substring(msg[7].indexOf("@=") + 2, msg[7].length());//昵称
                    msg[8].substring(msg[8].indexOf("@=") + 2, msg[8].length());
                    String headpic = msg[9].substring(msg[9].indexOf("@=") + 2, msg[9].length());
                    headpic = UrlEncodeUtils.decode(headpic);
                    String isenable = msg[10].substring(msg[10].indexOf("@=") + 2, msg[10].length());
                    String dUserID = msg[11].substring(msg[11].indexOf("@=") + 2, msg[11].length());
                    // When dUserID equals mUserId, a new envelope is shown. The balance changes
                    // only when the sender is mOpenId.
                    if (mUserId.equals(dUserID)) {
                        if (sUserID.equals(mOpenId)) {
                            mView.changeMyBean(coin);  //监控余额
                            DianjingApp.getInstance().setBeanNum(Long.parseLong(coin));
                        }
                        EnvelopeRecordBean bean = new EnvelopeRecordBean();
                        // cdtime and exptime arrive in seconds and are turned into absolute
                        // milliseconds: cdtime "30" becomes the current time plus 30000.
                        bean.setCdtime(System.currentTimeMillis() + Long.parseLong(cdtime) * 1000);
                        bean.setExptime(System.currentTimeMillis() + Long.parseLong(exptime) * 1000);
                        bean.setsRedid(sRedid);
                        bean.setNickname(snickname);
                        mView.setMsg518UI(bean);
                    } else if (isenable.equals("1")) {
                        mView.changeMyBean(coin);   //监控余额
                        DianjingApp.getInstance().setBeanNum(Long.parseLong(coin));
                        EnvelopeRecordBean bean = new EnvelopeRecordBean();
                        bean.setCdtime(System.currentTimeMillis() + Long.parseLong(cdtime) * 1000);
                        bean.setExptime(System.currentTimeMillis() + Long.parseLong(exptime) * 1000);
                        bean.setsRedid(sRedid);
                        bean.setNickname(snickname);
                        mView.setMsg518UI(bean);
                    } else {
                        RoomInfoBean information = new RoomInfoBean("", "", content, 0, 233, 111);
                        mView.videoNotify(information);
                    }

                } else {
                    // A non-zero status skips everything except field 1, the content text.
                    String content = msg[1].substring(msg[1].indexOf("@=") + 2, msg[1].length());//内容
                    RoomInfoBean information = new RoomInfoBean("", "", content, 0, 233, 111);
                    mView.videoNotify(information);
                }
            } else {

                String[] msg = jsonobject518.getString("content").split("/");
                String content = msg[1].substring(msg[1].indexOf("@=") + 2, msg[1].length());//内容
                RoomInfoBean information = new RoomInfoBean("", "", content, 0, 233, 111);
                mView.videoNotify(information);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * msg519
     */
    @Override
    public void msg519(int msgType, String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            int type = json.getInt("i_type");
            // Type 2 is a grab result. Result "0" updates the balance and reports the grabbed gold
            // to the view; any other result shows the message field as a toast.
            if (type == 2) {
                String[] msg = json.getString("content").split("/");
                String result = msg[0].substring(msg[0].indexOf("@=") + 2, msg[0].length());
                String message = msg[1].substring(msg[1].indexOf("@=") + 2, msg[1].length());
                String rid = msg[2].substring(msg[2].indexOf("@=") + 2, msg[2].length());
                String uid = msg[3].substring(msg[3].indexOf("@=") + 2, msg[3].length());
                String gold = msg[4].substring(msg[4].indexOf("@=") + 2, msg[4].length());
                String userGold = msg[5].substring(msg[5].indexOf("@=") + 2, msg[5].length());//我现在的余额
                String ruid = msg[6].substring(msg[6].indexOf("@=") + 2, msg[6].length());
                if (result.equals("0")) {
                    mView.changeMyBean(userGold);   //监控余额
                    DianjingApp.getInstance().setBeanNum(Long.parseLong(userGold));
                    mView.setMsg519UI(0, gold);
                } else {
                    mView.toast(message);
                }
            } else if (type == -2) {
                String[] msg = json.getString("content").split("/");
                String result = msg[0].substring(msg[0].indexOf("@=") + 2, msg[0].length());
                String sRedid = msg[6].substring(msg[6].indexOf("@=") + 2, msg[6].length());
                if (result.equals("-4")) {
                    mView.setMsg519UI(-4, null);

                } else if (result.equals("-6")) {
                    RoomInfoBean information = new RoomInfoBean("", "", DianjingApp.getString2(R.string.you_had_get_redbag), 0, 233, 99);
                    mView.videoNotify(information);
                    mView.setMsg519UI(-6, null);

                } else if (result.equals("-2")) {
                    String msgg = msg[1].substring(msg[0].indexOf("@=") + 3, msg[1].length());
                    mView.setMsg519UI(-2, msgg);
                }
            }
        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 开通守护结果
     */
    @Override
    public void msg620(IMMsg620 imMsg620, String currentRoomId, List<LiveRoomUserListBean.UserListBean> mLISTUSER) {

        // Result 0 is success. A failure only shows a toast, and only to the user who attempted
        // it.
        if (imMsg620.getResult() == 0) {

            if (selfId.equals("" + imMsg620.getUserID())) {
                mView.setMyBeanNum(String.valueOf(imMsg620.getAftergold()));
                ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.con_open_guard));
                // Opening a guard unlocks the gift and chat box, so the view is told right away.
                mView.myOnTouchRlGiftAndChat();//变为守护状态后要开始显示礼物聊天框
            }

            // The first matching viewer is marked as a guard with value 1, and only that row is
            // redrawn.
            for (int i = 0; i < mLISTUSER.size(); i++) {
                if (mLISTUSER.get(i).getUserId() == imMsg620.getUserID()) {
                    mLISTUSER.get(i).setIsGuard(1);
                    ((ICommonRoomView) mView).notifyTopRecyclerViewChange(i);
                    break;
                }
            }

            // Only a positive anchor income updates the displayed value.
            if (imMsg620.getAnchor_IncomeGold() > 0) {
                mView.setHuoLINum(imMsg620.getAnchor_IncomeGold());
            }

            String string = StringUtil.format(DianjingApp.getInstance(), R.string.con_who_who_open_guard, imMsg620.getNick(), currentRoomId);
            RoomInfoBean roomInfoBean = new RoomInfoBean(imMsg620.getNick(), currentRoomId, string, 0, 233, -33);
            mView.videoNotify(roomInfoBean);

            ((ICommonRoomView) mView).set620UI(currentRoomId, imMsg620.getNick());
        } else {
            if (selfId.equals("" + imMsg620.getUserID())) {
                ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.open_guard_fail));
            }
        }

    }

    /**
     * 66 修改用户排序
     */
    @Override
    public void msg66(String jsonStr, RoomMsgFromListBean roomMsgFromList, List<LiveRoomUserListBean.UserListBean> mUserListBea, LiveRoomUserListBean.UserListBean msg1, String mOpenId) {

        try {
            JSONObject jsonobject66 = new JSONObject(jsonStr);
            int sUserID = jsonobject66.getInt("sUserID");
            int newIndex;
            int oldIndex;
            // The same shift as topSort: when the room is open and msg1 is the user whose id
            // equals mOpenId, positions count from one. sortnum 3 and oldsortnum 5 then become
            // indices 2 and 4. Otherwise 3 and 5 are used as they are.
            if ("1".equals(roomMsgFromList.getIsopen()) && msg1 != null && msg1.getUserId() == Integer.parseInt(mOpenId)) {
                newIndex = jsonobject66.getInt("sortnum") - 1;
                oldIndex = jsonobject66.getInt("oldsortnum") - 1;
            } else {
                newIndex = jsonobject66.getInt("sortnum");
                oldIndex = jsonobject66.getInt("oldsortnum");
            }
            LiveRoomUserListBean.UserListBean userF = getUserFromList(sUserID, mUserListBea);
            // Nothing moves when the positions match, the user is not in the list, or either index
            // is negative. userF is removed from its current position and inserted at newIndex, or
            // at the end when newIndex is past the end of the list.
            if (newIndex != oldIndex && userF != null) {
                if (newIndex >= 0 && oldIndex >= 0) {
                    mUserListBea.remove(userF);
                    // Removing first means indices are taken from the shortened list. With 4
                    // entries, after removal 3 remain, so newIndex 7 is clamped to 3, the end.
                    mUserListBea.add(Math.min(newIndex, mUserListBea.size()), userF);
                    ((ICommonRoomView) mView).notifyTopRecyclerViewChange();
                }
            }


        } catch (Exception e) {
        }

    }

    /**
     * 系统消息
     */
    @Override
    public void msg999(int msgType, String jsonStr) {

        try {
            JSONObject jsonobject99 = new JSONObject(jsonStr);
            String content = jsonobject99.getString("content");
            // Content "5" shows the reconnect notice and asks again for a play URL off the main
            // thread. The Thread object only serves as a Runnable, since the pool calls its run.
            // setMsg999UI receives every content value.
            if (content.equals("5")) {//再次请求播放地址
                RoomInfoBean informationTemp = new RoomInfoBean(DianjingApp.getString2(R.string.system_notice), "",
                        DianjingApp.getString2(R.string.system_notice) + DianjingApp.getString2(R.string.anchor_con_again), 0, 233, 111);
                mView.videoNotify(informationTemp);
                XXThreadPool.getInstance().execute(new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Client.getClient().getnewpullurl(17);//重新请求播放地址
                    }
                }));
            }
            ((ICommonRoomView) mView).setMsg999UI(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Msg413
     */
    @Override
    public void msg413(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String content = jsonObject.getString("content");

            ToastUtils.showTaost(DianjingApp.getInstance(), content);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void msg13001(Context context, FirstResult result) {
        // The dialog is shown only for a non-null context and result whose order is not zero.
        if (context != null
                && result != null
                && !result.orderIsZero()) {
            // A destroyed Activity gets no dialog. A context that is not an Activity always passes
            // this check.
            if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                FirstRechargeRewardDialogPresenter rewardDialogPresenter = new FirstRechargeRewardDialogPresenter(context);
                rewardDialogPresenter.show(result.getOrderId());
            }
        }
    }

    /**
     * 转发服务器公告消息
     *
     * @param jsonStr
     */
    @Override
    public void msg414(String jsonStr) {
        // Subscribers receive the raw content, while the view and the feed get the content with
        // the localized suffix added.
        SendMsg414 sendMsg414 = JsonUtil.parseObject(jsonStr, SendMsg414.class);
        GiftPanDataBean.RecordBean recordBean = new GiftPanDataBean.RecordBean();
        recordBean.str = sendMsg414.content;
        EventBus.getDefault().post(recordBean);
        String con = sendMsg414.content + StringUtil.format(R.string.get_you_gift);
        mView.getMsg414(con);
        // This bean is built from the single type code 414 and then given the text, unlike the
        // other notice lines.
        RoomInfoBean roomInfoBean = new RoomInfoBean(414);
        roomInfoBean.setContent(con);
        mView.videoNotify(roomInfoBean);
    }

    /**
     * 竞赛消息
     *
     * @param jsonStr json字符串
     */
    @Override
    public void msg700(String jsonStr) {
        IMMsg700 msg700 = JsonUtil.parseObject(jsonStr, IMMsg700.class);
        ((ICommonRoomView) mView).getMsg700(msg700);
    }

    /**
     * 答题消息
     *
     * @param jsonStr json字符串
     */
    @Override
    public void msg711(String jsonStr) {
        IMMsg711 imMsg711 = JsonUtil.parseObject(jsonStr, IMMsg711.class);
        ((ICommonRoomView) mView).getMsg711(imMsg711);
        // The balance comes straight from the message's userGold, with no check of whose answer it
        // was.
        mView.changeMyBean(String.valueOf(imMsg711.userGold));
    }

    /**
     * 答题答案消息
     *
     * @param jsonStr json字符串
     */
    @Override
    public void msg712(String jsonStr) {
        IMMsg712 imMsg712 = JsonUtil.parseObject(jsonStr, IMMsg712.class);
        ((ICommonRoomView) mView).getMsg712(imMsg712);
    }

    /**
     * 提前抢答消息
     *
     * @param jsonStr json字符串
     */
    @Override
    public void msg713(String jsonStr) {
        IMMsg713 imMsg713 = JsonUtil.parseObject(jsonStr, IMMsg713.class);
        ((ICommonRoomView) mView).getMsg713(imMsg713);
    }


    /**
     * Linear search that returns the first entry with the given id, or null when there is none.
     * msg66 relies on the null to leave the list alone.
     */
    protected LiveRoomUserListBean.UserListBean getUserFromList(int id, List<LiveRoomUserListBean.UserListBean> mUserListBea) {
        int mSize = mUserListBea.size();
        for (int i = 0; i < mSize; i++) {
            if (mUserListBea.get(i).getUserId() == id) {
                return mUserListBea.get(i);
            }
        }
        return null;
    }
}
