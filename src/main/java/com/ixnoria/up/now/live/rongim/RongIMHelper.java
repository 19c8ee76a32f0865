/*
 * Wraps the RongIM SDK for the app. init registers the listeners, the user-info provider, and the
 * custom message types with their item providers. connectRongIM then connects with a token kept in
 * SharedPreferences, and fetches a new token from the server when none is stored. Fixed target ids
 * are mapped to conversation types, added to conversation lists when missing, and some open app
 * pages instead of a chat. extraData parses the JSON extra of several content classes into
 * RongExtraData, which needReplace and the receive listener use to spot faker messages.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMToken;
import com.ixnoria.up.now.live.bean.RongExtraData;
import com.ixnoria.up.now.live.bean.RongIMUnReadMessage;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.ui.fragment.MessageFragment;
import com.ixnoria.up.now.live.ui.fragment.PhoneRecordFragment;
import com.ixnoria.up.now.live.utils.other.JumpUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 封装融云调用方法
 */

public class RongIMHelper {

    /**
     * Target id of the official conversation; getConversationType maps it to SYSTEM,
     * addOfficailPrivateConversationsIfNeed adds it, and interceptJumpEvent opens MessageFragment
     * for it instead of a chat.
     */
    public final static String RONG_IM_ID_OFFICIAL = "10000";

    /**
     * Not matched in getConversationType, so this id resolves to PRIVATE.
     */
    public final static String RONG_IM_ID_FAKER_ANCHOR = "10004";

    /**
     * The only id mapped to CUSTOMER_SERVICE, and the conversation pinned to the top after each
     * successful connect.
     */
    public final static String RONG_IM_ID_CUSTOMER = "KEFU155722915194088";

    /**
     * Resolves to PRIVATE and is added as a private conversation; isViFunHost treats it like the
     * official id.
     */
    private final static String RONG_IM_ID_HELPER = "10001";

    /**
     * A SYSTEM conversation that is added with this id itself as its title.
     */
    private final static String RONG_IM_ID_FOLLOW_TIPS = "10002";

    /**
     * A SYSTEM conversation whose click opens PhoneRecordFragment instead of a chat.
     */
    private final static String RONG_IM_ID_HELPER_1V1 = "10003";

    /**
     * RongIM.init runs first because the later steps, such as setSendMessageListener, go through
     * RongIM.getInstance(); the user-info provider is registered with the SDK's user-info caching
     * turned off by the false argument.
     */
    public static void init(Context context) {
        //IMKit初始化
        RongIM.init(context);
        //消息接收与发送状态监听
        RongIM.setOnReceiveMessageListener(new RongReceiveMessageListener());
        RongIM.getInstance().setSendMessageListener(new RongMessageSendStatusListener());
        //IMKit更新用户UserInfo
        RongIM.setUserInfoProvider(new UserInfoProvider(), false);
        // Custom types are registered in the same setup so that received messages with these tags
        // can be decoded and drawn.
        RongIMHelper.replaceUIProvider();
    }

    /**
     * Registers five custom content classes and five item providers that draw them in chats;
     * StatusMessageitemProvider, for example, names StatusMessageContent in its ProviderTag and so
     * is the template used for that type.
     */
    public static void replaceUIProvider() {
        RongIM.registerMessageType(SystemTipMessageContent.class);
        RongIM.registerMessageType(SystemTipClickMessageContent.class);
        RongIM.registerMessageType(MyRichContentMessage.class);
        RongIM.registerMessageType(ClickContentMessage.class);
        RongIM.registerMessageType(StatusMessageContent.class);
        RongIM.registerMessageTemplate(new MyRichContentMessageitemProvider());
        RongIM.registerMessageTemplate(new SystemTipsMessageitemProvider());
        RongIM.registerMessageTemplate(new SystemTipsClickMessageitemProvider());
        RongIM.registerMessageTemplate(new ClickMessageProvider());
        RongIM.registerMessageTemplate(new StatusMessageitemProvider());
    }

    /*
     * 用于置顶会话列表
     * */
    private static RongIMClient.ResultCallback toTopCallback = new RongIMClient.ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean result) {
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
        }
    };

    /**
     * The result goes to toTopCallback, whose callbacks are empty, so a failed pin is neither
     * reported nor retried.
     */
    public static void setConversationTop() {
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.CUSTOMER_SERVICE, RongIMHelper.RONG_IM_ID_CUSTOMER, true, toTopCallback);
    }

    /**
     * Uses the conversation type the caller passes and checks no arguments, unlike
     * jumpToPrivateConversation, which derives the type from the id.
     */
    public static void jumpToConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        RongIM.getInstance().startConversation(context, conversationType, targetId, title);
    }

    public static void jumpToPrivateConversation(Context context, String targetId, String title, Bundle bundle) {
        // A null context or a null or empty id or title returns without opening anything.
        if (context == null || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(title)) {
            return;
        }
        // Example: "10002" resolves to SYSTEM, RONG_IM_ID_CUSTOMER to CUSTOMER_SERVICE and "10001"
        // to PRIVATE.
        RongIM.getInstance().startConversation(context, getConversationType(targetId), targetId, title, bundle);
    }


    /**
     * Any id not listed, including RONG_IM_ID_HELPER, RONG_IM_ID_FAKER_ANCHOR and ordinary user
     * ids, falls through to PRIVATE; TextUtils.equals also sends a null id to PRIVATE.
     */
    private static Conversation.ConversationType getConversationType(String targetId) {

        if (TextUtils.equals(RONG_IM_ID_OFFICIAL, targetId)
                || TextUtils.equals(RONG_IM_ID_FOLLOW_TIPS, targetId)
                || TextUtils.equals(RONG_IM_ID_HELPER_1V1, targetId)) {
            return Conversation.ConversationType.SYSTEM;
        } else if (TextUtils.equals(RONG_IM_ID_CUSTOMER, targetId)) {
            return Conversation.ConversationType.CUSTOMER_SERVICE;
        }
        return Conversation.ConversationType.PRIVATE;
    }

    /**
     * 保存token并重新连接
     */
    private static void saveTokenAndReconected(String token) {
        // Storing an empty token forces a fresh one: connectRongIM then finds the key empty and
        // asks the server instead of connecting.
        SPUtils.put(DianjingApp.getInstance(), "SP_KEY_TOKEN_RONG_IM", token);
        connectRongIM();
    }

    /**
     * Kept as one static instance so the remove call in connectRongIM unregisters the same object
     * that an earlier connect added.
     */
    private static final IUnReadMessageObserver unReadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            // Forwards the new total unread count for the registered conversation types to
            // EventBus subscribers as RongIMUnReadMessage.
            EventBus.getDefault().post(new RongIMUnReadMessage(i));
        }
    };

    /**
     * 使用本地保存的token连接融云，没有token时先请求token
     */
    public static void connectRongIM() {
        // The empty default makes a missing key behave like a cleared token, so it takes the fetch
        // branch below.
        String token = (String) SPUtils.get(DianjingApp.getInstance(), "SP_KEY_TOKEN_RONG_IM", "");
        // A stored token leads to a connect. Before it, the relay base is set from the current
        // address with one trailing slash dropped: "a/b/" becomes "a/b", and "a/b//" becomes
        // "a/b/".
        if (!TextUtils.isEmpty(token)) {
            // 消息经服务器上的 IM 中转收发（基地址不带结尾的 "/"）
            RongIMClient.setRelayBase(IpAddressContant.currentAddress.replaceFirst("/$", ""));
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token is cleared. connectRongIM then requests a new one, and that
                    // request's onSuccess saves it and connects again.
                    saveTokenAndReconected("");
                }

                @Override
                public void onSuccess(String userId) {
                    //会话置顶
                    setConversationTop();
                    // Quiet hours set by setNotificationQuiteHours are lifted on every successful
                    // connect.
                    removeNotificationQuietHoursLimit();

                    RongIM.getInstance().enableNewComingMessageIcon(true);// 显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);// 显示未读消息数目

                    // A single observer is registered again on every successful connect. Unread counts for
                    // private, customer service and system conversations are posted on EventBus.
                    RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
                    RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.CUSTOMER_SERVICE, Conversation.ConversationType.SYSTEM);
                }

                // Other connection errors are ignored here, with no retry.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }

            });
        } else {
            // Only onSuccess is overridden for the token request.
            HttpApiProxy.getRongIMToken(new RetrofitCallback<IMToken>() {
                @Override
                public void onSuccess(IMToken imToken) {
                    // Because the token is saved before connectRongIM runs again, the second pass
                    // takes the connect branch with the new token.
                    saveTokenAndReconected(imToken.getToken());
                }
            });
        }
    }

    /**
     * Sends the message with push text and push data for the notification. All three callbacks are
     * empty, so callers get no result from this method.
     */
    public static void sendMessage(Message message, String pushContent, String pushData) {
        RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

        });
    }

    /**
     * Passes straight through to RongIM, so unlike sendMessage the caller's callback receives
     * progress and the result.
     */
    public static void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIM.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    /**
     * 判断会话列表中是否包含客服会话
     *
     * @param conversations 会话列表
     */
    public static boolean hasCustomeService(List<Conversation> conversations) {
        // A null or empty list gives false before the loop runs.
        if (CheckHelper.isListEmpty(conversations)) return false;
        for (Conversation conversation : conversations) {
            if (Conversation.ConversationType.CUSTOMER_SERVICE.equals(conversation.getConversationType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one entry has both the given type and targetId. type must not be null, since
     * equals is called on it; targetId is compared with TextUtils.equals, so a null id matches
     * only a conversation with a null id.
     */
    public static boolean containConversation(List<Conversation> conversations, Conversation.ConversationType type, String targetId) {
        if (CheckHelper.isListEmpty(conversations)) return false;
        for (Conversation conversation : conversations) {
            if (type.equals(conversation.getConversationType()) && TextUtils.equals(targetId, conversation.getTargetId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 会话列表中缺少官方、助手、关注提示和1v1助手会话时补上
     */
    public static void addOfficailPrivateConversationsIfNeed(List<Conversation> list) {
        // A null or empty list is left as it is, so the four default entries are only added to a
        // list that already holds at least one conversation.
        if (CheckHelper.isListEmpty(list)) {
            return;
        }
        // Missing entries are appended to the caller's list, so the list must be modifiable. The
        // check pairs type with id, so an official conversation stored as PRIVATE does not count,
        // and a SYSTEM one is added beside it.
        if (!containConversation(list, Conversation.ConversationType.SYSTEM, RONG_IM_ID_OFFICIAL)) {
            list.add(Conversation.obtain(Conversation.ConversationType.SYSTEM
                    , RONG_IM_ID_OFFICIAL
                    , DianjingApp.getString2(R.string.rong_im_viFun_official)));
        }
        if (!containConversation(list, Conversation.ConversationType.PRIVATE, RONG_IM_ID_HELPER)) {//私聊
            list.add(Conversation.obtain(Conversation.ConversationType.PRIVATE
                    , RONG_IM_ID_HELPER
                    , DianjingApp.getString2(R.string.rong_im_viFun_customer)));
        }
        if (!containConversation(list, Conversation.ConversationType.SYSTEM, RONG_IM_ID_FOLLOW_TIPS)) {
            // This entry takes its own id as the title instead of a string resource.
            list.add(Conversation.obtain(Conversation.ConversationType.SYSTEM, RONG_IM_ID_FOLLOW_TIPS, RONG_IM_ID_FOLLOW_TIPS));
        }
        if (!containConversation(list, Conversation.ConversationType.SYSTEM, RONG_IM_ID_HELPER_1V1)) {
            list.add(Conversation.obtain(Conversation.ConversationType.SYSTEM
                    , RONG_IM_ID_HELPER_1V1
                    , DianjingApp.getString2(R.string.rong_im_viFun_helper_1v1)));//1V1通话记录入口
        }
    }

    /**
     * 拦截官方和1v1助手会话的点击，改为打开对应页面
     */
    public static boolean interceptJumpEvent(FragmentActivity activity, UIConversation conversation) {
        // Returning true tells the caller that the click is handled and the default chat should
        // not open. The official id adds MessageFragment to R.id.root, the 1v1 helper adds
        // PhoneRecordFragment, and every other id returns false.
        if (TextUtils.equals(RONG_IM_ID_OFFICIAL, conversation.getConversationTargetId())) {
            JumpUtils.addFragment(activity, R.id.root, new MessageFragment());//系统消息
            return true;
        }
        if (TextUtils.equals(RONG_IM_ID_HELPER_1V1, conversation.getConversationTargetId())) {
            JumpUtils.addFragment(activity, R.id.root, new PhoneRecordFragment());
            return true;
        }
        return false;
    }

    public static boolean isViFunHost(String targetId) {
        // Calling equals on the constants makes a null targetId return false.
        return RONG_IM_ID_OFFICIAL.equals(targetId) || RONG_IM_ID_HELPER.equals(targetId);
    }

    /*
    * 设置消息提醒免打扰时段
    * */
    public static void setNotificationQuiteHours() {//设置免提醒
        // The start time is the current clock time as HH:mm:ss, and 1439 is passed as the span in
        // minutes, which is 23 h 59 min. The quiet period therefore starts now and ends one minute
        // before the same time the next day; the null callback ignores the result.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String startTime = format.format(new Date());
        RongIM.getInstance().setNotificationQuietHours(startTime, 1439, null);
    }

    public static void logout() {
        RongIM.getInstance().logout();
    }

    public static void removeNotificationQuietHoursLimit() {
        // Called after each successful connect. On error, a second removal is sent with a null
        // callback, so the outcome of that attempt is not observed.
        RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RongIM.getInstance().removeNotificationQuietHours(null);
            }
        });
    }

    /**
     * True only for a non-null message whose content carries an extra that parses to RongExtraData
     * with isFaker set. Every other case gives false, including content types that extraData does
     * not read.
     */
    public static boolean needReplace(UIMessage message) {
        if (message != null) {

            RongExtraData rongExtraData = extraData(message.getContent());
            return rongExtraData != null && rongExtraData.isFaker();
        }
        return false;
    }

    /**
     * Reads the extra string from six content classes, and any other type leaves extra null. A
     * null or empty extra returns null without parsing; otherwise JsonUtil turns the JSON into
     * RongExtraData. Example: a TextMessage whose extra holds a faker RongExtraData as JSON yields
     * an object whose isFaker is true.
     */
    public static RongExtraData extraData(MessageContent content) {
        String extra = null;
        if (content instanceof MyRichContentMessage) {
            extra = ((MyRichContentMessage) content).getExtra();
        } else if (content instanceof ImageMessage) {
            extra = ((ImageMessage) content).getExtra();
        } else if (content instanceof TextMessage) {
            extra = ((TextMessage) content).getExtra();
        } else if (content instanceof SystemTipClickMessageContent) {
            extra = ((SystemTipClickMessageContent) content).getExtra();
        } else if (content instanceof SystemTipMessageContent) {
            extra = ((SystemTipMessageContent) content).getExtra();
        } else if (content instanceof ClickContentMessage) {
            extra = ((ClickContentMessage) content).getExtra();
        }
        if (!TextUtils.isEmpty(extra)) {
            return JsonUtil.fromJson(extra, RongExtraData.class);
        }
        return null;
    }
}
