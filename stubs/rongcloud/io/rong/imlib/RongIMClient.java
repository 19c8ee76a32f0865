// Stand-in for the RongCloud IMLib 2.x client RongIMClient (not served): keeps the current user's conversations and
// messages in memory; messages between two app users travel through a small relay on the app's server stand-in
// (protocol at the top of MessageRelay).
//
// Token convention: the server stand-in (api/rongCloud/register) issues tokens of the form "<userId>:<random>".
// connect() takes the part before the first ':' as the current user id; a token without it gets onTokenIncorrect().
// Relay address: setRelayBase("http://host:port") or the system property "im.relay". With none set, messages are
// only stored locally and every send succeeds. While connected to a relay, a daemon thread polls it every second.
// Threads: reads answer at once; send results, received messages and connect results arrive on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class RongIMClient {

    /**
     * Only two error codes exist in this stub, unlike the SDK's ErrorCode, which has many more,
     * such as token and connection errors.
     */
    public enum ErrorCode {
        /** 未连接 */
        RC_NET_CHANNEL_INVALID,
        /** 中转服务不可达或拒绝 */
        RC_NET_UNAVAILABLE
    }

    /**
     * Only two states exist in this stub, unlike the SDK, which also reports states such as
     * connecting, network unavailable and kicked offline.
     */
    public enum ConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);
    }

    public interface OnReceiveMessageListener {
        /** left: 本批中还没投递的消息数 */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    /** 消息类型名(@MessageTag value) -> 消息类 */
    static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static String sRelayBase = System.getProperty("im.relay");
    private static OnReceiveMessageListener sReceiveListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
    }

    private final Map<String, Conversation> mConversations = new HashMap<>();
    private final Map<String, List<Message>> mMessages = new HashMap<>();
    private final List<Runnable> mChangedListeners = new ArrayList<>();
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-send");
        t.setDaemon(true);
        return t;
    });
    private volatile String mUserId;
    private volatile Thread mPoller;
    private int mLastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setRelayBase(String base) {
        sRelayBase = base;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /**
     * Accepts any token with a user id before ':' and reports success at once without contacting
     * the relay, so onError is never called here, unlike the SDK, which checks the token with its
     * servers and can fail on network errors.
     */
    public void connect(String token, final ConnectCallback callback) {
        int i = token == null ? -1 : token.indexOf(':');
        if (i <= 0) {
            post(callback::onTokenIncorrect);
            return;
        }
        final String userId = token.substring(0, i);
        if (!userId.equals(mUserId)) {
            logout();
        }
        mUserId = userId;
        startPoll(userId);
        post(() -> callback.onSuccess(userId));
    }

    /**
     * 断开并清空内存中的会话（下一个登录的可能是别的用户）。
     */
    public void logout() {
        mUserId = null;
        mPoller = null;
        synchronized (this) {
            // Unlike the SDK, whose local message store survives a logout, everything received or
            // sent is lost here.
            mConversations.clear();
            mMessages.clear();
        }
        changed();
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        // Connected only means a user id is set, not that the relay answers, unlike the SDK, where
        // the status follows the real link.
        return mUserId != null ? ConnectionStatus.CONNECTED : ConnectionStatus.DISCONNECTED;
    }

    /**
     * 存入会话后回调 onAttached，再在发送线程交给中转；pushContent/pushData 没有用处（替身没有推送）。
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final String userId = mUserId;
        final String base = sRelayBase;
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        add(message, false);
        if (callback != null) {
            callback.onAttached(message);
        }
        mSender.execute(() -> {
            final boolean ok = userId != null && (base == null || MessageRelay.send(base, message));
            post(() -> {
                message.setSentStatus(ok ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                changed();
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, userId == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.RC_NET_UNAVAILABLE);
                }
            });
        });
    }

    /**
     * 只存入本地，不发送，不计未读。
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(sentTime);
        message.setSentStatus(TextUtils.equals(senderUserId, mUserId) ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        add(message, false);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /**
     * 置顶的在前，其余按最后一条消息时间从新到旧；不给类型时返回全部。
     */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            for (Conversation c : mConversations.values()) {
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(list);
    }

    /**
     * 会话的全部消息，从旧到新。
     */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        // Returns every message at once with no paging and no callback, unlike the SDK, which
        // loads history by oldest message id and count.
        List<Message> list = mMessages.get(key(type, targetId));
        return list != null ? new ArrayList<>(list) : new ArrayList<Message>();
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int count = 0;
        for (Conversation c : mConversations.values()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                count += c.getUnreadMessageCount();
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = find(type, targetId);
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed();
        }
        if (callback != null) {
            callback.onSuccess(c != null);
        }
    }

    /**
     * 从会话列表删掉，消息留着。
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c;
        synchronized (this) {
            c = mConversations.remove(key(type, targetId));
        }
        changed();
        if (callback != null) {
            callback.onSuccess(c != null);
        }
    }

    /**
     * 会话还不存在时不新建，回调 false。
     */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        Conversation c = find(type, targetId);
        if (c != null) {
            c.setTop(isTop);
            changed();
        }
        if (callback != null) {
            callback.onSuccess(c != null);
        }
    }

    /**
     * 存储有变化（收发、插入、未读、删除、置顶）时在主线程调用，供 IMKit 的界面和未读观察者刷新。
     */
    public void addChangedListener(Runnable listener) {
        mChangedListeners.add(listener);
    }

    public void removeChangedListener(Runnable listener) {
        mChangedListeners.remove(listener);
    }

    private void changed() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::changed);
            return;
        }
        for (Runnable r : new ArrayList<>(mChangedListeners)) {
            r.run();
        }
    }

    private void add(Message message, boolean unread) {
        synchronized (this) {
            String key = key(message.getConversationType(), message.getTargetId());
            // Ids count up from 1 within this process and are not stored, so they start over when
            // the app restarts, unlike the SDK's persisted message ids.
            message.setMessageId(++mLastMessageId);
            List<Message> list = mMessages.get(key);
            if (list == null) {
                mMessages.put(key, list = new ArrayList<>());
            }
            list.add(message);
            Conversation c = mConversations.get(key);
            if (c == null) {
                mConversations.put(key, c = Conversation.obtain(message.getConversationType(), message.getTargetId(), null));
            }
            c.setLatestMessage(message);
            if (unread) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        changed();
    }

    private synchronized Conversation find(Conversation.ConversationType type, String targetId) {
        return mConversations.get(key(type, targetId));
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void startPoll(final String userId) {
        final String base = sRelayBase;
        if (base == null || mPoller != null) {
            return;
        }
        Thread poller = new Thread("rong-relay-poll") {
            @Override
            public void run() {
                long since = 0;
                while (mPoller == this) {
                    try {
                        final JSONArray list = MessageRelay.poll(base, userId, since);
                        if (list.length() > 0) {
                            since = list.getJSONObject(list.length() - 1).getLong("seq");
                            post(() -> receive(userId, list));
                        }
                    } catch (Exception e) {
                        RLog.e("RongIMClient", "poll : " + e);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        poller.setDaemon(true);
        mPoller = poller;
        poller.start();
    }

    private void receive(String userId, JSONArray list) {
        if (!userId.equals(mUserId)) {
            return;
        }
        List<Message> received = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            Message message = MessageRelay.decode(list.optJSONObject(i));
            if (message != null) {
                received.add(message);
            }
        }
        for (int i = 0; i < received.size(); i++) {
            add(received.get(i), true);
            if (sReceiveListener != null) {
                sReceiveListener.onReceived(received.get(i), received.size() - 1 - i);
            }
        }
    }
}
