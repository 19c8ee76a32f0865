/*
 * Keeps one shared TCP connection to the chat server and exchanges JSON messages over it. connect
 * opens the socket, keeps its streams in fields and starts a reader thread. Each public helper
 * builds one DDMessage subclass and hands it to send, which writes getMessageByte to the output
 * stream and reports success as a boolean. The reader thread gathers incoming bytes until a chunk
 * ends with 0xff, splits them into frames with cutPac and passes each frame to the MessageParser
 * that connect created. connect, disconnect, send and isConnected synchronize on the instance, so
 * a write never overlaps a reconnect.
 */
package com.ixnoria.up.now.live.socket;

import android.content.Context;

import com.squareup.otto.Bus;
import com.ixnoria.live.up.base.BusProvider;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.Queue;

public class Client {

    private Thread thread;


    /**
     * 网络连接状态
     */
    protected boolean isConnected;

    protected String server;
    protected int port;

    /**
     * Replaced on each connect and set to null by disconnect; the reader thread compares against
     * it to tell whether its own connection is still current.
     */
    protected Socket socket;

    protected OutputStream out;
    protected InputStream in;

    /**
     * Created anew on each connect; cutPac hands every cut frame to it.
     */
    protected MessageParser mp;
    /**
     * volatile so the unsynchronized first check in getClient sees a fully built instance.
     */
    private static volatile Client client;

    public static final int SOCKET_TIME_OUT = 10000;//网络超时时间

    /**
     * Last request sent through the public login, kept so login() can send the same credentials
     * again.
     */
    private LoginPasswd loginPasswd;
    Context context;
    Bus bus;
    protected boolean isInRoom;//是否在房间


    /**
     * Only stores the target; no socket is opened until connect.
     */
    protected Client(Context context, String ip, int port) {
        this.context = context;
        this.server = ip;
        this.port = port;
        bus = BusProvider.getInstance();
    }

    /**
     * Double-checked locking: once an instance exists, later calls return it and ignore their
     * context, ip and port, so a call with host a and port 1 followed by one with host b and port
     * 2 still targets a and 1.
     */
    public static Client getClient(Context context, String ip, int port) {
        if (client == null) {
            synchronized (Client.class) {
                if (client == null) {
                    client = new Client(context, ip, port);
                }
            }
        }
        return client;
    }

    /**
     * 外部通过getClient方法调用
     */
    public static Client getClient() {
        return getClient(DianjingApp.getInstance(), LoginConstant.SOCKET_IP, LoginConstant.SOCKET_PORT);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric port, even when an instance
     * already exists.
     */
    public static Client getClient(Context context, String ip, String port) {
        return getClient(context, ip, Integer.parseInt(port));
    }

    public synchronized void connect() { //连接服务器函数
        try {
            LogUtils.logInfo("server  " + server + "  port  " + port);
            if (client == null) {
                LogUtils.logInfo("connect  null");
            }
            // Calling connect again drops the current socket first; the old reader thread then
            // ends and, through disconnectOwn, leaves the new connection alone.
            if (socket != null) {
                disconnect();
            }
            if (socket == null) {
                // Blocks while holding the instance lock until the server accepts or the attempt
                // fails; failures land in the catch blocks below, which leave socket null so
                // isConnected() reports false.
                socket = new Socket(server, port);
            }
            if (server == null) {
                return;
            }
            isConnected = true;
            out = socket.getOutputStream();
            in = socket.getInputStream();
            mp = new MessageParser();
            // Started only after in, out and mp are set, because the reader captures in and hands
            // frames to mp.
            connectionListen();
        } catch (UnknownHostException e) {
            LogUtils.logWarn("connect UnknownHostException  e  " + e.getMessage());
            disconnect();
        } catch (IOException e) {
            LogUtils.logWarn("connect IOException  e " + e.getMessage());
            disconnect();
        }
    }


    /**
     * Judges only the socket object, not the isConnected field; after disconnect it returns false
     * because socket is null.
     */
    public synchronized boolean isConnected() {
        if (socket == null) {
            return false;
        } else if (socket.isClosed() || !socket.isConnected()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * The request is stored before sending, so login() can resend these credentials even if this
     * send fails.
     */
    public boolean login(int cmd, int dUserId, int dRoomId, String strUsertoken,
                         String strRoompassword, String subid, String mobileCode, String version, String clientIp,String language) {

        loginPasswd = new LoginPasswd(cmd, dUserId, dRoomId, strUsertoken, strRoompassword,
                1, subid, mobileCode, version, clientIp,language);
        if (send(loginPasswd))
            return true;
        else
            return false;
    }

    /**
     * Returns false when the public login has never been called; otherwise resends the stored
     * request unchanged.
     */
    protected boolean login() {
        if (loginPasswd == null) {
            return false;
        }
        if (send(loginPasswd))
            return true;
        else
            return false;
    }


    /**
     * Like every helper below, builds one message and returns send's result: true only when the
     * bytes were written and flushed.
     */
    public boolean getUserList(int msg, int num_per_page, int pagination) { //登录用户列表
        LoginUserList loginUserlist = new LoginUserList(msg, num_per_page, pagination);
        if (send(loginUserlist)) {
            return true;
        }
        return false;
    }

    public boolean sendMsg36(int msg) {
        SendMsg36 msg36 = new SendMsg36(msg);
        if (send(msg36)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The message number is fixed at 414 here, while most helpers take it from the caller.
     */
    public boolean sendMsg414(String s_friendid, String content) {
        SendMsg414 msg414 = new SendMsg414(414, s_friendid, content);
        if (send(msg414)) {
            return true;
        } else {
            return false;
        }

    }


    public boolean sendMsg37(int cmd, int dUserId, int gift_type) {
        SendMsg37 msg37 = new SendMsg37(cmd, dUserId, gift_type);
        if (send(msg37)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMsg42Or43(int cmd, int d_gameitem_id) {
        SendMsg42Or43 msg42Or43 = new SendMsg42Or43(cmd, d_gameitem_id);
        if (send(msg42Or43)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the same SendMsg36 as sendMsg36.
     */
    public boolean sendMsgNum(int msgNum) {
        SendMsg36 msg36 = new SendMsg36(msgNum);
        if (send(msg36)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 送出 礼物
     *
     * @param cmd
     * @param gift_type
     * @param per_countonce
     * @param giftitem_id
     * @param sender_uid
     * @return
     */
    public boolean sendGift(int cmd, int gift_type, int per_countonce, int giftitem_id, int sender_uid) {
        SendGiftMsg msg = new SendGiftMsg(cmd, gift_type, per_countonce, giftitem_id, sender_uid);
        if (send(msg)) {
            return true;
        } else {
            return false;
        }


    }

    public boolean send502(int cmd) {
        SendMsg502 msg502 = new SendMsg502(cmd);
        if (send(msg502)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMsg620(int msgNum, int gift_type, int s_refuitem_id, long giftId) {
        SendMsg620 msg620 = new SendMsg620(msgNum, gift_type, s_refuitem_id, giftId);
        if (send(msg620)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Takes a message the caller has already built instead of constructing one.
     */
    public boolean sendMsg32(SendMsg32 msgNum) {

        if (send(msgNum)) {
            return true;
        } else {
            return false;
        }
    }


    public boolean sendMsg19(int msgNum, int s_reportuid) {
        SendMsg19 msg19 = new SendMsg19(msgNum, s_reportuid);
        if (send(msg19)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMsg41(int msg, long lastTime) {
        SendMsg41 msg41 = new SendMsg41(msg, lastTime);
        if (send(msg41)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 房间聊天消息
     *
     * @param msgNum
     * @param chatType
     * @param chatId
     * @param strChat
     * @param strnickname
     * @return
     */
    public boolean roomChat(int msgNum, int chatType, int chatId, String strChat, String strnickname) {
        MessageChat messageChat = new MessageChat(msgNum, chatType, chatId, strChat, strnickname);
        if (send(messageChat)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendBorsercast(int msg, String strChat) {
        SendBordercast bordercastMsg = new SendBordercast(msg, strChat);
        if (send(bordercastMsg)) {
            return true;
        } else {
            return false;
        }
    }


    public boolean AuthorityOpera(int msg, int dUserid, int state) {
        AuthorityOperation authorityOperation = new AuthorityOperation(msg, dUserid, state);
        if (send(authorityOperation)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getroomrenshu(int msg) {
        GetRoomIdAndRenshu getRoomIdAndRenshu = new GetRoomIdAndRenshu(msg);
        if (send(getRoomIdAndRenshu)) {
            return true;
        } else {
            return false;
        }
    }
    public boolean getnewpullurl(int msg) {
        GetNewPullUrl getNewPullUrl = new GetNewPullUrl(msg);
        if (send(getNewPullUrl)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getroommoney(int msg, int type) {
        GetRoomMoney getRoomMoney = new GetRoomMoney(msg, type);
        if (send(getRoomMoney)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean startOrChangeGame(int msg, int roomid, int type) {
        StartOrChangeGame startOrChangeGame = new StartOrChangeGame(msg, roomid, type);
        if (send(startOrChangeGame)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getRedPack(int msg, int redType) {
        GetRedPack getRedPack = new GetRedPack(msg, redType);
        if (send(getRedPack)) {
            return true;
        } else {
            return false;
        }
    }


    public boolean startLive(int cmd, String title, String cover, String append_type, String chat_id) {

        StartLive startLive = new StartLive(cmd, title, cover, append_type, chat_id);
        if (send(startLive)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean sendBarrage(int msg, int barrageType, String content) {
        SendBarrage sendBarrage = new SendBarrage(msg, barrageType, content);
        if (send(sendBarrage)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean openRoomGame(int msgNumber, int getawayTimes) {
        OpenRoomGame openRoomGame = new OpenRoomGame(msgNumber, getawayTimes);
        if (send(openRoomGame)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean shareRedBag(int msg, int d_userid, int d_packetid, int d_packetnum) {
        ShareRedBagMsg shareRedBag = new ShareRedBagMsg(msg, d_userid, d_packetid, d_packetnum);

        if (send(shareRedBag)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean grabRedBag(int msg, int userId, String red_envelope_id, int number) {


        GrabRedBagMsg grabRedBagMsg = new GrabRedBagMsg(msg, userId, red_envelope_id, number);
        if (send(grabRedBagMsg)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean senMsg38(int msg, int cmd, String noticeafterclose) {
        SendMsg38 sendMsg38 = new SendMsg38(msg, cmd, noticeafterclose);
        if (send(sendMsg38)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns at once when socket is already null, so a second call has no effect.
     */
    public synchronized void disconnect() { //断开连接

        if (socket != null) {
            try {

                isConnected = false;

                // A socket that never connected skips the shutdown and close calls but is still
                // dropped below.
                if (socket.isConnected()) {
                    // Shutting down and closing ends the reader thread's blocking read; that
                    // thread's disconnectOwn then finds socket changed and does nothing.
                    socket.shutdownInput();
                    ;
                    socket.shutdownOutput();
                    socket.close();
                }
                socket = null;
            } catch (IOException e) {
                LogUtils.logWarn("断开链接异常  " + e.getMessage());
                // socket is cleared even when closing fails, so the next connect opens a fresh
                // one.
                socket = null;
            }
        }

    }

    /**
     * Plain flag with no synchronization, read back by isInroom.
     */
    public void inroom(boolean type) {
        isInRoom = type;
    }

    public boolean isInroom() {
        return isInRoom;
    }

    /**
     * Writes and flushes the whole frame under the instance lock, so two callers never interleave
     * bytes.
     */
    public synchronized boolean send(DDMessage message) {
        try {
            //登录消息含token和房间密码，不记录其内容
            LogUtils.logWithTag(LogUtils.TAG_SEND,
                    message instanceof LoginPasswd ? "LoginPasswd" : JsonUtil.toJson(message));
            // out is null before the first connect; that case also tears down the shared client
            // and reports failure.
            if (out != null) {
                out.write(message.getMessageByte());
                out.flush();
            } else {
                if (client != null) {
                    client.disconnect();
                }
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logWarn("断开连接 IO " + e.getMessage());
            // An IOException means the stream is broken, so the shared connection is torn down;
            // other exceptions return false and leave it open.
            if (client != null) {
                client.disconnect();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWarn("send  Exception " + e.getMessage());
            LogUtils.logException(e);
            return false;
        }
    }

    /**
     * 在此线程中监听网络响应
     */
    protected void connectionListen() {
        LogUtils.logWarn("connectionListen  里面  connectionListen ");
        // Reads until the stream ends or a read fails, then disconnects if its socket is still
        // current. Chunks are queued until one ends with 0xff, so a frame split across reads is
        // rebuilt before cutting.
        final Socket own = socket;
        final InputStream input = in;
        new Thread() {
            @Override
            public void run() {
                // Reused for every read, which is why each chunk is copied out before it is
                // queued.
                byte[] temp = new byte[8192];
                int length;
                Queue<byte[]> list = new LinkedList<byte[]>();//缓存收到包尾之前的数据
                byte[] buffer;
                try {
                    // read returns -1 at end of stream, ending the loop; each chunk holds only the
                    // length bytes actually read.
                    while ((length = input.read(temp)) > 0) {
                        buffer = new byte[length];
                        for (int i = 0; i < length; i++) {
                            buffer[i] = temp[i];
                        }
                        list.add(buffer);
                        // For example chunks [A.. 0xff B..] then [..B 0xff] stay queued until the
                        // second arrives, then merge into one array that cutPac splits into two
                        // frames.
                        if (buffer[buffer.length - 1] == frameEnd) {//收到包尾0xff就合并队列中的数据
                            byte[] merged = mergebyte(list);
                            cutPac(merged);/// 剪切成好多个数据包
                            list.clear();
                            buffer = null;
                        }
                    }
                    // A normal end of stream also closes the connection if it is still this
                    // thread's.
                    disconnectOwn(own);
                } catch (IOException e) {
                    e.printStackTrace();
                    disconnectOwn(own);
                    LogUtils.logException(e);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    disconnectOwn(own);
                }
            }

        }.start();
    }

    /**
     * Keeps an old reader thread from closing a socket that a newer connect has put in its place.
     */
    private synchronized void disconnectOwn(Socket own) {
        if (socket == own) {
            disconnect();
        }
    }

    /**
     * Frame terminator; UTF-8 text never contains the byte 0xff, so a JSON body cannot end a frame
     * early.
     */
    private final byte frameEnd = (byte) 0xff;

    /**
     * 剪切pac
     *
     * @param temp
     */

    protected void cutPac(byte[] temp) {

        int current = 0;
        // Expects the array to end with 0xff, which the reader ensures by merging only when the
        // last chunk does. Example: [h,a,b,0xff,h,c,0xff] gives frames of 4 and 3 bytes and
        // current ends at 7.
        for (int x = current, count = temp.length; x < count; x = current) {///从current处继续剪切
            for (int x1 = x, count1 = temp.length; x1 < count1; x1++) {
                if (temp[x1] == frameEnd) {///剪切的尾巴就是包尾0xff的地方
                    // Sized to include the terminator slot, but the copy below stops before x1, so
                    // the last byte stays 0; diswrap drops that byte anyway.
                    byte[] buffer = new byte[x1 - x + 1];
                    for (int x2 = 0; x < x1; x++) {
                        buffer[x2] = temp[x];
                        x2++;
                    }
                    try {
                        String s = new String(buffer, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mp.parseMessage(context, buffer);
                    buffer = null;
                    // Resumes the outer scan just past this terminator.
                    current = x1 + 1;//下次就从包尾之后继续执行
                    break;
                } else {
                    current = x1;//循环不切一直走
                }
            }
        }
    }

    /**
     * 将队列中数据组合
     *
     * @param list
     * @return
     */
    protected byte[] mergebyte(Queue<byte[]> list) {
        // Two passes: first totals the chunk lengths, then copies the chunks in queue order;
        // chunks of 3 and 2 bytes give a 5-byte array.
        byte[] temp;
        int size = 0;

        for (byte[] bytes : list) {
            size += bytes.length;
        }
        temp = new byte[size];
        int offset = 0;
        for (byte[] bytes : list) {
            for (byte aByte : bytes) {
                temp[offset] = aByte;
                offset++;
            }
        }
        return temp;
    }

    /**
     * Only forgets the singleton; it neither disconnects nor stops the reader thread, and the next
     * getClient builds a new instance.
     */
    public static void onDestory() {
        synchronized (Client.class) {
            client = null;
        }
    }

}
