// Stand-in for the app's own server (not available): the live-room socket (chat server) that the app's
// socket.Client / SingleClient talk to. Plain TCP; every frame is 0x00, UTF-8 JSON with "Msg":n, 0xFF. Login (Msg 3)
// puts the connection in a room and is answered with the room info; the other messages are answered to the sender
// and/or broadcast to the room (or to every room for the site-wide ones), as the client's handlers expect.
package com.ixnoria.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnoria.stub.server.State.RedPacket;
import com.ixnoria.stub.server.State.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ixnoria.stub.server.Json.array;
import static com.ixnoria.stub.server.Json.object;

final class RoomSocket {

    private static final class Conn {
        final Socket socket;
        final OutputStream out;
        User user;
        String room;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(Object msg) {
            try {
                byte[] json = Json.json(msg).getBytes(StandardCharsets.UTF_8);
                synchronized (out) {
                    out.write(0);
                    out.write(json);
                    out.write(0xff);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /** 客户端连进来用的本机地址：给出拉流、游戏地址时沿用它。 */
        String host() {
            return socket.getLocalAddress().getHostAddress();
        }
    }

    /** 一个房间的临时状态：禁言、管理员、1v1 通话、奖池。 */
    private static final class Room {
        final Set<String> muted = new HashSet<>(), admins = new HashSet<>();
        String caller;
        long callStart, callPaid;
        long jackpot = 1000;
    }

    /** 免费金币：在房间里每等 3 分钟可领 10 金币，每天 5 次。奖池：每人每天抽 3 次。宝箱：每 5 分钟开一轮。PK 输的一方受罚 1 分钟。 */
    static final long FREE_COINS = 10, FREE_COINS_WAIT = 180_000, BOX_ROUND = 300_000, PK_PUNISH = 60_000;
    static final int FREE_COINS_PER_DAY = 5, JACKPOT_DRAWS = 3;

    private final State s;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, Room> roomState = new HashMap<>();
    int httpPort;

    RoomSocket(State state, int port, InetAddress bind) throws IOException {
        this.s = state;
        this.server = new ServerSocket(port, 50, bind);
        Thread t = new Thread(this::acceptLoop, "stub-room-socket");
        t.setDaemon(true);
        t.start();
        s.boxRoundEnd = System.currentTimeMillis() + BOX_ROUND;
        Thread box = new Thread(this::boxLoop, "stub-room-box");
        box.setDaemon(true);
        box.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(() -> readLoop(c), "stub-room-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** 按 0xFF 切帧，去掉帧头 0x00，解出 JSON 交给 handle。 */
    private void readLoop(Conn c) {
        try (InputStream in = c.socket.getInputStream()) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != 0xff) {
                    if (b != 0 || frame.size() > 0) frame.write(b);
                    continue;
                }
                String text = new String(frame.toByteArray(), StandardCharsets.UTF_8);
                frame.reset();
                try {
                    JsonElement e = new Gson().fromJson(text, JsonElement.class);
                    if (e != null && e.isJsonObject()) {
                        synchronized (this) {
                            handle(c, (JsonObject) e);
                        }
                    }
                } catch (RuntimeException e) {
                    System.out.println("[stub-server] bad socket frame: " + text + " (" + e + ")");
                }
            }
        } catch (IOException ignored) {
        } finally {
            conns.remove(c);
            synchronized (this) {
                left(c);
            }
        }
    }

    // ---- 房间里的连接 ----

    private List<Conn> in(String room) {
        List<Conn> out = new ArrayList<>();
        for (Conn c : conns) if (room != null && room.equals(c.room) && c.user != null) out.add(c);
        return out;
    }

    private List<User> members(String room) {
        Set<User> users = new LinkedHashSet<>();
        User owner = s.user(room);
        for (Conn c : in(room)) if (c.user == owner) users.add(owner);
        for (Conn c : in(room)) users.add(c.user);
        return new ArrayList<>(users);
    }

    private void toRoom(String room, Object msg, Conn except) {
        for (Conn c : in(room)) if (c != except) c.send(msg);
    }

    private void toUser(String room, String userId, Object msg) {
        for (Conn c : in(room)) if (c.user.id.equals(userId)) c.send(msg);
    }

    /** 发给所有房间里的所有人。 */
    private void toAll(Object msg) {
        for (Conn x : conns) {
            if (x.user != null) x.send(msg);
        }
    }

    /**
     * 宝箱每秒看一次是否到点：没到发本轮还剩的秒数 712（进房间时也发）；到点开奖（State.drawBoxes），有人参加时发 714、新奖池 700
     * 和各人的 711，倒计时 712 到 0（客户端去要开奖信息）；再开下一轮，发新一轮的倒计时 712。PK 也每秒看一次（pkTick）。
     */
    private void boxLoop() {
        while (!server.isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                long now = System.currentTimeMillis();
                pkTick(now);
                if (now < s.boxRoundEnd) {
                    toAll(boxLeft(now));
                    continue;
                }
                s.boxRoundEnd = now + BOX_ROUND;
                List<User> drawn = s.drawBoxes();
                if (!drawn.isEmpty()) {
                    toAll(object("Msg", 714));
                    toAll(object("Msg", 700, "totalGold", s.boxPool));
                    for (Conn x : conns) {
                        if (drawn.contains(x.user)) x.send(object("Msg", 711, "boxNum", 0, "userGold", x.user.gold));
                    }
                }
                toAll(object("Msg", 712, "countDown", 0));
                toAll(object("Msg", 712, "countDown", BOX_ROUND / 1000));
            }
        }
    }

    /** 712：本轮宝箱还剩的秒数（不足一秒按一秒）。 */
    private Map<String, Object> boxLeft(long now) {
        return object("Msg", 712, "countDown", (Math.max(0, s.boxRoundEnd - now) + 999) / 1000);
    }

    private Room room(String id) {
        return roomState.computeIfAbsent(id, k -> new Room());
    }

    /** 主播下播（LIVING_OFF_URL）：通知房间里的其他人。 */
    synchronized void closeRoom(String room) {
        toRoom(room, object("Msg", 502, "roomid", room), null);
    }

    private void left(Conn c) {
        if (c.user == null || c.room == null) return;
        String room = c.room;
        for (Conn other : in(room)) if (other.user == c.user) return;
        s.online.put(room, members(room).size());
        Room r = room(room);
        if (c.user.id.equals(r.caller) || c.user.id.equals(room)) endCall(room, 5);
        toRoom(room, object("Msg", 5, "userId", Integer.parseInt(c.user.id)), null);
        if (c.user.id.equals(room)) toRoom(room, object("Msg", 999, "content", "6"), null);
    }

    // ---- 消息 ----

    private static String str(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject m, String k) {
        try {
            return Long.parseLong(str(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String avatar(User u, Conn c) {
        return u.avatar.isEmpty() ? "http://" + c.host() + ":" + httpPort + "/files/avatar_" + u.id + ".png" : u.avatar;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private void handle(Conn c, JsonObject m) {
        int msg = (int) num(m, "Msg");
        if (msg == 3) {
            login(c, m);
            return;
        }
        User u = c.user;
        if (u == null) return;
        String room = c.room;
        User owner = s.user(room);
        Room r = room(room);
        switch (msg) {
            case 1:
                if (r.muted.contains(u.id)) {
                    c.send(object("Msg", 410, "content", "You are muted in this room", "content1", "", "content2", "", "style", 0));
                    return;
                }
                toRoom(room, object("Msg", 1, "sUserID", Integer.parseInt(u.id), "sNickName", u.nickname, "sRichLevel", u.richLevel(),
                        "sUserLevel", u.richLevel(), "sActorLevel", u.anchorLevel(), "svip", u.vip, "sisAnchor", u == owner,
                        "bAdmin", r.admins.contains(u.id), "sIsGuard", u.guards.contains(room) ? 1 : 0, "sUserNum", u.id,
                        "sDeviceType", 2, "thirdparty", 2, "ScourceMedalS", "0", "chatType", num(m, "chatType"),
                        "dUserID", num(m, "dUserID"), "dNickName", str(m, "dNickName"), "content", str(m, "content"), "time", now()), null);
                break;
            case 2:
                gift(c, m, owner);
                break;
            case 6: {
                List<Object> list = array();
                List<User> users = members(room);
                int from = (int) Math.max(0, num(m, "paginationN")), size = (int) Math.max(1, num(m, "num_per_pageN"));
                for (int i = from; i < users.size() && i < from + size; i++) {
                    User x = users.get(i);
                    list.add(object("userId", Integer.parseInt(x.id), "nickname", x.nickname, "photo", avatar(x, c), "actorLevel", x.anchorLevel(),
                            "richLevel", x.richLevel(), "bAdmin", r.admins.contains(x.id), "bActor", x == owner, "vip", x.vip,
                            "userNum", x.id, "star", 0, "DeviceType", 2, "IsGuard", x.guards.contains(room) ? 1 : 0, "isNanShen", 0,
                            "isNvShen", 0, "isNanActive", 0, "isNvActive", 0, "IsRobot", 0, "sortnum", i));
                }
                c.send(object("Msg", 6, "userList", list));
                break;
            }
            case 8:
                freeCoins(c);
                break;
            case 16:
                c.send(object("Msg", 16, "AfterRedPack", u.redpack, "redType", num(m, "redType")));
                break;
            case 17:
                c.send(object("Msg", 17, "pullurl", owner != null && (owner.live || owner.waiting) ? "rtmp://" + c.host() + "/live/" + room : "0"));
                break;
            case 19:
                jackpot(c, m, r);
                break;
            case 22:
                c.send(object("Msg", 22, "people_num", members(room).size()));
                break;
            case 28: {
                boolean world = num(m, "barrageType") == 1;
                if (!s.pay(u, world ? 10 : 1)) {
                    c.send(object("Msg", 28, "Re", 5));
                    return;
                }
                Map<String, Object> b = object("Msg", 28, "Re", 0, "content", str(m, "content"), "sNickName", u.nickname, "sUserID", u.id,
                        "usergold", String.valueOf(u.gold), "photo", avatar(u, c), "richLevel", u.richLevel(), "vip", u.vip, "time", now());
                if (world) for (Conn x : conns) {
                    if (x.user != null) x.send(b);
                }
                else toRoom(room, b, null);
                break;
            }
            case 32:
                pk(c, m);
                break;
            case 36: {
                // 头条榜：本轮收礼最多的三个主播和上一轮的第一名；HotOneGo：本轮（整点一轮）还剩的秒数，客户端据此倒计时，到点再要 36
                long left = 3600 - System.currentTimeMillis() / 1000 % 3600;
                Map<String, Long> hot = s.hotRanking();
                User last = s.user(s.lastHot);
                Map<String, Object> top = object("Msg", 36, "HotOneGo", left, "lastHotUserid", last == null ? 0 : Integer.parseInt(last.id),
                        "lastHotGotnum", s.lastHotGot, "lastHotNickname", last == null ? "" : last.nickname,
                        "lastHotHeadimg", last == null ? "" : avatar(last, c));
                int i = 0;
                for (Map.Entry<String, Long> e : hot.entrySet()) {
                    if (++i > 3) break;
                    User x = s.user(e.getKey());
                    top.putAll(object("HotUserid" + i, Integer.parseInt(x.id), "HotGotnum" + i, e.getValue(), "HotNickname" + i, x.nickname,
                            "HotHeadimg" + i, avatar(x, c)));
                }
                c.send(top);
                break;
            }
            case 37:
                // 主播 type 1→3 结束等待、3→1 开始等待：整个房间（含主播自己）收到 type 1 和新状态；观众的 type 2（语音切换）给其他人
                if (u == owner && num(m, "type") != 2) {
                    owner.waiting = num(m, "state") == 1;
                    toRoom(room, object("Msg", 37, "type", 1, "state", calling(room, owner)), null);
                } else {
                    toRoom(room, object("Msg", 37, "type", num(m, "type"), "state", num(m, "state")), c);
                }
                break;
            case 38:
                call(c, (int) num(m, "type"), owner, r);
                break;
            case 41:
                c.send(object("Msg", 41, "userid", num(m, "userid"), "aftergold", u.gold));
                break;
            case 42:
            case 43: {
                List<Object> list = array();
                for (User x : msg == 42 ? members(room) : s.all()) {
                    if (msg == 42 && x.vip > 0) {
                        list.add(object("userId", Integer.parseInt(x.id), "nickname", x.nickname, "sex", Integer.parseInt(x.gender), "photo", avatar(x, c),
                                "richLevel", x.richLevel(), "vip", x.vip, "ScourceMedalS", "0", "DeviceType", 2, "bAdmin", r.admins.contains(x.id)));
                    } else if (msg == 43 && x.guards.contains(room)) {
                        list.add(object("sUserID", Integer.parseInt(x.id), "sNickName", x.nickname, "Headimg", avatar(x, c), "sex", Integer.parseInt(x.gender),
                                "Consume", x.consume, "days", 30, "IsOnline", members(room).contains(x) ? "1" : "0",
                                "room_id", Integer.parseInt(room), "richLevel", x.richLevel()));
                    }
                }
                c.send(msg == 42 ? object("Msg", 42, "userVipList", list) : object("Msg", 43, "guardlist", list));
                break;
            }
            case 300:
                manage(c, m, owner, r);
                break;
            case 414:
                for (Conn x : conns) {
                    if (x.user != null) x.send(object("Msg", 414, "content", str(m, "content"), "sUserID", u.id, "sNickName", u.nickname));
                }
                break;
            case 502:
                if (u == owner) {
                    owner.live = false;
                    owner.waiting = false;
                    toRoom(room, object("Msg", 502, "roomid", room), c);
                }
                break;
            case 518:
                sendRedPacket(c, m);
                break;
            case 519:
                grabRedPacket(c, m);
                break;
            case 620: {
                if (owner == null || !s.pay(u, 1000)) {
                    c.send(object("Msg", 620, "result", -1, "UserID", Long.parseLong(u.id)));
                    return;
                }
                s.earn(owner, u, 1000);
                u.guards.add(room);
                toRoom(room, object("Msg", 620, "result", 0, "UserID", Long.parseLong(u.id), "nick", u.nickname, "aftergold", u.gold,
                        "Anchor_IncomeGold", owner.income, "vip", u.vip, "richLevel", u.richLevel(), "time", now()), null);
                int guards = 0, vips = 0;
                for (User x : s.all()) guards += x.guards.contains(room) ? 1 : 0;
                for (User x : members(room)) vips += x.vip > 0 ? 1 : 0;
                toRoom(room, object("Msg", 44, "type", 1, "guard_num", String.valueOf(guards), "vip_num", String.valueOf(vips)), null);
                break;
            }
            case 666: {
                String game = str(m, "newgameid");
                toRoom(room, object("Msg", 666, "nowgameid", game, "gameurl", "http://" + c.host() + ":" + httpPort + "/h5/game_" + game + ".html",
                        "gameip", c.host(), "gameport", "0", "gameroomid", room, "userId", Integer.parseInt(u.id), "roomId", room,
                        "re_roomid", Integer.parseInt(room), "game_authority", 1), null);
                break;
            }
            default:
                break;
        }
    }

    /** Msg 3：校验 token，进房间；自己收到 IsLogin 1 的房间信息，房间里其他人收到进场消息。 */
    private void login(Conn c, JsonObject m) {
        User u = s.user(str(m, "userId"));
        if (u == null || s.byToken(str(m, "token")) != u) {
            c.send(object("Msg", 3, "userId", num(m, "userId"), "IsLogin", -3, "content", "Login expired, please log in again"));
            return;
        }
        String room = num(m, "RoomID") == 0 ? u.id : str(m, "RoomID");
        for (Conn old : in(room)) {
            if (old.user == u && old != c) {
                old.send(object("Msg", 3, "userId", Integer.parseInt(u.id), "IsLogin", -4));
                old.room = null;
                old.close();
            }
        }
        boolean first = !members(room).contains(u);
        c.user = u;
        c.room = room;
        User owner = s.user(room);
        s.online.put(room, members(room).size());
        Map<String, Object> info = roomInfo(c, u, owner, room, 1);
        info.put("welcome_tolanguage", "Welcome to " + (owner == null ? "the room" : owner.nickname + "'s room"));
        // 观众自己的登录结果：没充值过的带首充标识，第一次进房间的带新手标识
        if (u != owner) {
            info.put("FirstHisPay", s.paidBeans(u, null) > 0 ? 0 : 1);
            info.put("first_inroom", u.enteredRoom ? "0" : "1");
            u.enteredRoom = true;
        }
        c.send(info);
        if (first) toRoom(room, roomInfo(c, u, owner, room, 0), c);
        if (u == owner) toRoom(room, object("Msg", 999, "content", "5"), c);
        // 进房间开始等免费金币；宝箱的奖池、我的宝箱和本轮倒计时
        if (u.lastFreeCoins == 0) u.lastFreeCoins = System.currentTimeMillis();
        c.send(freeCoinsToday(u) < FREE_COINS_PER_DAY ? freeCoinsLeft(u, 0) : object("Msg", 8, "result", 0, "type", 2));
        c.send(object("Msg", 700, "totalGold", s.boxPool));
        c.send(object("Msg", 711, "boxNum", u.boxes, "userGold", u.gold));
        c.send(boxLeft(System.currentTimeMillis()));
        if (u.boxes > 0) c.send(object("Msg", 713, "winProbability", s.boxChance(u)));
        // 房间在 PK 中：PK 的现状 33 和这一段还剩的秒数 35
        State.Pk p = s.pks.get(room);
        if (p != null) {
            Map<String, Object> pk = pk33(p, c);
            c.send(pk);
            c.send(object("Msg", 35, "actor1UserID", pk.get("actor1UserID"), "actor1RoomID", pk.get("actor1RoomID"), "actor2UserID", pk.get("actor2UserID"),
                    "actor2RoomID", pk.get("actor2RoomID"), "actime", pkLeft(p)));
        }
    }

    /** 今天已领的免费金币次数（换了一天从 0 算）。 */
    private static int freeCoinsToday(User u) {
        if (!State.day().equals(u.freeCoinsDay)) {
            u.freeCoinsDay = State.day();
            u.freeCoins = 0;
        }
        return u.freeCoins;
    }

    /** Msg 8 result 0：下一次可领的金币和还要等的秒数（type 0 进房间时，type 1 刚领到时另带余额）。 */
    private static Map<String, Object> freeCoinsLeft(User u, int type) {
        long left = Math.max(0, u.lastFreeCoins + FREE_COINS_WAIT - System.currentTimeMillis());
        return object("Msg", 8, "result", 0, "type", type, "givingmoney", FREE_COINS, "time", (left + 999) / 1000, "gold", u.gold);
    }

    /** Msg 8 type 1 领免费金币：今天领完了回 result 2（收起计时条），时间没到回 8；领到后领满了再发 type 2。 */
    private void freeCoins(Conn c) {
        User u = c.user;
        if (freeCoinsToday(u) >= FREE_COINS_PER_DAY) {
            c.send(object("Msg", 8, "result", 2, "type", 1));
        } else if (System.currentTimeMillis() < u.lastFreeCoins + FREE_COINS_WAIT) {
            c.send(object("Msg", 8, "result", 8, "type", 1));
        } else {
            u.gold += FREE_COINS;
            u.freeCoins++;
            u.lastFreeCoins = System.currentTimeMillis();
            c.send(freeCoinsLeft(u, 1));
            if (u.freeCoins >= FREE_COINS_PER_DAY) c.send(object("Msg", 8, "result", 0, "type", 2));
        }
    }

    private Map<String, Object> roomInfo(Conn c, User u, User owner, String room, int isLogin) {
        boolean live = owner != null && (owner.live || owner.waiting);
        return object("Msg", 3, "IsLogin", isLogin, "EnterRoom", 1, "userId", Integer.parseInt(u.id), "userNum", u.id, "nickname", u.nickname,
                "photo", avatar(u, c), "richLevel", u.richLevel(), "UserLevel", u.ride, "actorLevel", u.anchorLevel(),
                "vip", u.vip, "myseltVip", u.vip, "star", 0, "DeviceType", 2, "bActor", u == owner, "myselfisActor", u == owner,
                "bAdmin", room(room).admins.contains(u.id), "IsGuard", u.guards.contains(room) ? 1 : 0, "IsRobot", 0,
                "sortnum", members(room).indexOf(u), "time", now(), "pullurl", live ? "rtmp://" + c.host() + "/live/" + room : "",
                "isfollow", owner != null && u.follows.contains(owner.id) ? "1" : "0", "first_inroom", "0",
                "RedPack", (double) u.redpack, "_gold", u.gold, "JackpotGold", room(room).jackpot, "people_num", members(room).size(),
                "open_records_id", owner == null ? "" : String.valueOf(owner.liveStart / 1000),
                "target_after_IncomeGold", owner == null ? 0 : owner.income, "calling", calling(room, owner),
                "content", "", "chattype", 0, "NoDisPlay", 0, "issign", 0);
    }

    /** 1v1 主播状态（app 读 calling）：1 空闲（在房间、等待接听）、2 忙（通话中）、3 离线。 */
    private int calling(String room, User owner) {
        if (owner == null || !owner.waiting || in(room).stream().noneMatch(x -> x.user == owner)) return 3;
        return room(room).caller == null ? 1 : 2;
    }

    /** Msg 2：送礼（gifttype 1 为背包礼物）。金币或背包不够回 Re 4；成功后整个房间收到礼物消息。 */
    private void gift(Conn c, JsonObject m, User owner) {
        User u = c.user;
        Map<String, Object> g = s.gifts.get(str(m, "giftId"));
        User to = s.user(str(m, "dUserID"));
        if (to == null) to = owner;
        long count = Math.max(1, num(m, "giftCount"));
        if (g == null || to == null) return;
        long cost = Long.parseLong((String) g.get("price")) * count;
        boolean bag = num(m, "gifttype") == 1;
        if (bag) {
            int have = u.bag.getOrDefault(g.get("id"), 0);
            if (have < count) {
                c.send(object("Msg", 2, "Re", 4));
                return;
            }
            if (have == count) u.bag.remove(g.get("id"));
            else u.bag.put((String) g.get("id"), (int) (have - count));
            u.consume += cost;
        } else if (!s.pay(u, cost)) {
            c.send(object("Msg", 2, "Re", 4));
            return;
        }
        s.earn(to, u, cost);
        int boxes = s.addBoxes(u, cost);
        s.gotGift(to, cost);
        // PK 中送给对战的一方：记进本场比分，双方房间收到 34
        State.Pk p = s.pks.get(c.room);
        if (p != null && p.punishEnd == 0 && (to.id.equals(p.actor1) || to.id.equals(p.actor2))) {
            if (to.id.equals(p.actor1)) p.gold1 += cost;
            else p.gold2 += cost;
            toRooms(p.room1, p.room2, pk34(p, 0));
        }
        toRoom(c.room, object("Msg", 2, "Re", 0, "sUserID", u.id, "sNickName", u.nickname, "sPhoto", avatar(u, c), "sRichLevel", u.richLevel(),
                "sVip", u.vip, "sUserNum", u.id, "sisAnchor", u == owner, "dUserID", to.id, "dNickName", to.nickname, "dPhoto", avatar(to, c),
                "dRichLevel", to.richLevel(), "dActorLevel", to.anchorLevel(), "disAnchor", to.anchor, "giftId", g.get("id"),
                "nowturnnum", (int) (cost / 100), "turnnum", u.draws, // 这次送礼得的转盘券、手上券的总数
                "giftName", g.get("name"), "giftCount", count, "giftPrice", Long.parseLong((String) g.get("price")), "gifttype", bag ? 1 : 0,
                "giftType", bag ? 1 : 0, "consumegold", cost, "usergold", u.gold, "dUserGold", to.gold, "target_after_IncomeGold", to.income,
                "contribution", s.contributions(to.id).getOrDefault(u.id, 0L), "thirdparty", 2, "time", now()), null);
        if (boxes > 0) {
            c.send(object("Msg", 711, "boxNum", u.boxes, "userGold", u.gold));
            toAll(object("Msg", 700, "totalGold", s.boxPool));
            for (Conn x : conns) {
                if (x.user != null && x.user.boxes > 0) x.send(object("Msg", 713, "winProbability", s.boxChance(x.user)));
            }
        }
        if ("1".equals(g.get("is_act_state"))) {
            // 全站广播：每个房间都收到，efficiency 1（别的房间播大动画）
            toAll(object("Msg", 11, "sNickName", u.nickname, "dNickName", to.nickname, "giftName", g.get("name"),
                    "giftCount", String.valueOf(count), "giftId", g.get("id"), "dPhoto", avatar(to, c), "sPhoto", avatar(u, c),
                    "efficiency", 1, "roomid", c.room, "content", u.nickname + " 送给 " + to.nickname + " " + count + " 个" + g.get("name"),
                    "content1", u.nickname + " 送給 " + to.nickname + " " + count + " 個" + g.get("name"),
                    "content2", u.nickname + " sent " + to.nickname + " " + count + " " + g.get("name")));
        }
    }

    /**
     * Msg 19：房间奖池。每人每天抽 JACKPOT_DRAWS 次：type 2 打开（回奖池、余额和剩下的次数），type 3 抽一次，10 金币进奖池，
     * 当天每第三次中 30 金币（RewardID 2；没中为 6）。次数用完或金币不够回 result -1。
     */
    private void jackpot(Conn c, JsonObject m, Room r) {
        User u = c.user;
        int type = (int) num(m, "type");
        if (!State.day().equals(u.jackpotDay)) {
            u.jackpotDay = State.day();
            u.jackpotDraws = 0;
        }
        if (type == 3) {
            if (u.jackpotDraws >= JACKPOT_DRAWS || !s.pay(u, 10)) {
                c.send(object("Msg", 19, "type", 3, "result", -1, "AfterGold", u.gold, "JackpotGold", r.jackpot,
                        "RestLotteryTimes", JACKPOT_DRAWS - u.jackpotDraws));
                return;
            }
            r.jackpot += 10;
            u.jackpotDraws++;
            long win = u.jackpotDraws % 3 == 0 ? Math.min(30, r.jackpot) : 0;
            r.jackpot -= win;
            u.gold += win;
            c.send(object("Msg", 19, "type", 3, "result", 0, "RewardID", win > 0 ? 2 : 6, "Quantity", win, "AfterGold", u.gold,
                    "JackpotGold", r.jackpot, "RestLotteryTimes", JACKPOT_DRAWS - u.jackpotDraws));
        } else {
            c.send(object("Msg", 19, "type", type, "result", 0, "JackpotGold", r.jackpot, "AfterGold", u.gold,
                    "RestLotteryTimes", JACKPOT_DRAWS - u.jackpotDraws));
        }
    }

    /** Msg 32：连麦/PK。请求（1、2）交给 actor2，应答与结束（10、11、12、20、21、22）发到双方的房间；20 开始一场 PK，22 结束它。 */
    private void pk(Conn c, JsonObject m) {
        int type = (int) num(m, "type");
        JsonObject out = m;
        String room1 = str(m, "actor1RoomID"), room2 = str(m, "actor2RoomID");
        if (type == 1 || type == 2) {
            toUser(room2, str(m, "actor2UserID"), out);
        } else if (type == -1) {
            toUser(room1, str(m, "actor1UserID"), out);
        } else {
            toRooms(room1, room2, out);
            if (type == 20) startPk(c, m, room1, room2);
            if (type == 22) {
                s.pks.remove(room1);
                s.pks.remove(room2);
            }
        }
    }

    private void toRooms(String room1, String room2, Object msg) {
        toRoom(room1, msg, null);
        if (!room2.equals(room1)) toRoom(room2, msg, null);
    }

    /** PK 开始：pktime 秒后（含客户端开打前 5 秒的倒计时）比赛结束，双方房间收到 33。 */
    private void startPk(Conn c, JsonObject m, String room1, String room2) {
        State.Pk p = new State.Pk();
        p.actor1 = str(m, "actor1UserID");
        p.actor2 = str(m, "actor2UserID");
        if (s.user(p.actor1) == null || s.user(p.actor2) == null) return;
        p.room1 = room1;
        p.room2 = room2;
        p.subject = str(m, "pksubject");
        p.punish = str(m, "pkpunish");
        p.start = System.currentTimeMillis();
        p.end = p.start + num(m, "pktime") * 1000;
        s.pks.put(room1, p);
        s.pks.put(room2, p);
        toRooms(room1, room2, pk33(p, c));
    }

    /**
     * 33：PK 的现状，type 2 对战中、1 受罚中，带双方、比分和连胜。pktime 是这一段还剩的秒数加 5：客户端倒计时 pktime - 5
     * （它把开打前 5 秒的倒计时算在 32 的 pktime 里）。
     */
    private Map<String, Object> pk33(State.Pk p, Conn c) {
        User a1 = s.user(p.actor1), a2 = s.user(p.actor2);
        Map<String, Object> m = pk34(p, 0);
        m.putAll(object("Msg", 33, "type", p.punishEnd == 0 ? 2 : 1, "pktime", pkLeft(p) + 5,
                "pksubject", p.subject, "pkpunish", p.punish, "actor1UserID", Long.parseLong(a1.id), "actor1RoomID", Integer.parseInt(p.room1),
                "actor1Nick", a1.nickname, "actor1Head", avatar(a1, c), "actor2UserID", Long.parseLong(a2.id),
                "actor2RoomID", Integer.parseInt(p.room2), "actor2Nick", a2.nickname, "actor2Head", avatar(a2, c)));
        return m;
    }

    /** PK 这一段（对战或受罚）还剩的秒数（不足一秒按一秒）。 */
    private static long pkLeft(State.Pk p) {
        return (Math.max(0, (p.punishEnd == 0 ? p.end : p.punishEnd) - System.currentTimeMillis()) + 999) / 1000;
    }

    /** 34：双方本场的礼物金币和连胜；putime 大于 0 即比赛结束，为惩罚的秒数。 */
    private Map<String, Object> pk34(State.Pk p, long putime) {
        return object("Msg", 34, "actor1incomeGold", p.gold1, "actor2incomeGold", p.gold2, "actor1PKWinCount", s.user(p.actor1).pkWins(),
                "actor2PKWinCount", s.user(p.actor2).pkWins(), "putime", putime);
    }

    /** 每秒：比赛到点的 PK 记下胜负（双方的 PK 记录），双方房间收到结果 34 和惩罚时间；惩罚也到点的 PK 结束，双方房间收到 32 type 22。 */
    private void pkTick(long now) {
        for (State.Pk p : new HashSet<>(s.pks.values())) {
            if (p.punishEnd == 0 && now >= p.end) {
                p.punishEnd = now + PK_PUNISH;
                User a1 = s.user(p.actor1), a2 = s.user(p.actor2);
                a1.pkRecord.add(pkRecord(p, a2, p.gold1, p.gold2, now));
                a2.pkRecord.add(pkRecord(p, a1, p.gold2, p.gold1, now));
                toRooms(p.room1, p.room2, pk34(p, PK_PUNISH / 1000));
            } else if (p.punishEnd != 0 && now >= p.punishEnd) {
                s.pks.remove(p.room1);
                s.pks.remove(p.room2);
                // 32 type 22 撤下双方的 PK（app 自己结束 PK 时发的同一条），直播继续
                toRooms(p.room1, p.room2, object("Msg", 32, "type", 22, "actor1UserID", Long.parseLong(p.actor1), "actor1RoomID", Integer.parseInt(p.room1),
                        "actor2UserID", Long.parseLong(p.actor2), "actor2RoomID", Integer.parseInt(p.room2)));
            }
        }
    }

    private static Map<String, Object> pkRecord(State.Pk p, User other, long mine, long theirs, long now) {
        return object("UserID", other.id, "nickname", other.nickname, "avatar", other.avatar, "MyPKWin", mine > theirs ? "1" : mine < theirs ? "0" : "2",
                "StartTime", State.time(p.start), "EndTime", State.time(now), "MyIncomeGold", String.valueOf(mine), "IncomeGold", String.valueOf(theirs));
    }

    /**
     * Msg 38（1v1 通话）：观众 1 呼叫 → 主播收到 1；主播 2 接听 → 观众收到 2；观众 3 确认 → 接通、开始计费，双方收到 3；
     * 4 拒绝/取消、5 挂断 → 按分钟扣观众金币给主播，双方收到 4/5，观众另收 39（余额）。主播不在或在忙时观众收到 10。
     */
    private void call(Conn c, int type, User owner, Room r) {
        User u = c.user;
        if (owner == null) return;
        if (type == 1 && u != owner) {
            if (calling(c.room, owner) != 1) {
                c.send(object("Msg", 38, "type", 10, "userid", Integer.parseInt(u.id), "content", "The anchor is not available now"));
                return;
            }
            r.caller = u.id;
            r.callStart = 0;
            toUser(c.room, owner.id, object("Msg", 38, "type", 1, "userid", Integer.parseInt(u.id), "nickname", u.nickname,
                    "photo", avatar(u, c), "content", u.nickname, "time_s", 0));
        } else if (type == 2 && u == owner && r.caller != null) {
            toUser(c.room, r.caller, object("Msg", 38, "type", 2, "userid", Integer.parseInt(r.caller), "time_s", 0));
        } else if (type == 3 && u.id.equals(r.caller) && r.callStart == 0) {
            // 接通即计费：先扣第一分钟，付不起就结束
            r.callStart = System.currentTimeMillis();
            r.callPaid = 0;
            if (!bill(r, u, owner, 1)) {
                toRoom(c.room, object("Msg", 38, "type", 6, "userid", Integer.parseInt(u.id), "content", "Not enough coins for a call"), null);
                r.caller = null;
                r.callStart = 0;
                return;
            }
            toUser(c.room, u.id, object("Msg", 39, "userid", Long.parseLong(u.id), "aftergold", u.gold, "flag", 1));
            toRoom(c.room, object("Msg", 38, "type", 3, "userid", Integer.parseInt(r.caller), "nickname", u.nickname,
                    "photo", avatar(u, c), "time_s", 0), null);
        } else if ((type == 4 || type == 5) && r.caller != null) {
            endCall(c.room, type);
        }
    }

    private void endCall(String room, int type) {
        Room r = room(room);
        User caller = s.user(r.caller), owner = s.user(room);
        if (caller == null || owner == null) return;
        long secs = r.callStart == 0 ? 0 : (System.currentTimeMillis() - r.callStart) / 1000;
        if (r.callStart != 0) {
            // 按开始的分钟计：余下的分钟在结束时扣（余额不够时扣到 0）
            if (!bill(r, caller, owner, Math.max(1, (secs + 59) / 60))) bill(r, caller, owner, -1);
        }
        // 通话记录：开始时刻、通话时长（分:秒）；没接通的（拒绝、接听前挂断）记在结束时刻，没有时长
        String when = State.time(r.callStart == 0 ? System.currentTimeMillis() : r.callStart),
                talked = r.callStart == 0 ? "Not connected" : String.format("%02d:%02d", secs / 60, secs % 60);
        Map<String, Object> rec = object("user_id", owner.id, "nickname", owner.nickname, "rich_level", String.valueOf(owner.richLevel()),
                "avatar", owner.avatar, "call_type", "1", "call_time", when, "status", talked);
        caller.calls.add(0, rec);
        owner.calls.add(0, object("user_id", caller.id, "nickname", caller.nickname, "rich_level", String.valueOf(caller.richLevel()),
                "avatar", caller.avatar, "call_type", "2", "call_time", when, "status", talked));
        Map<String, Object> end = object("Msg", 38, "type", type, "userid", Integer.parseInt(caller.id), "time_s", secs);
        toUser(room, caller.id, end);
        toUser(room, owner.id, end);
        if (r.callStart != 0) toUser(room, caller.id, object("Msg", 39, "userid", Long.parseLong(caller.id), "aftergold", caller.gold, "flag", 1));
        r.caller = null;
        r.callStart = 0;
    }

    /** 把通话费用补到 minutes 分钟（minutes 为 -1 时扣光余额）；付不起时不扣，返回 false。 */
    private boolean bill(Room r, User caller, User owner, long minutes) {
        long price = owner.callPrice.isEmpty() ? 0 : Long.parseLong(owner.callPrice);
        long cost = minutes < 0 ? caller.gold : Math.max(0, minutes * price - r.callPaid);
        if (!s.pay(caller, cost)) return false;
        s.earn(owner, caller, cost);
        r.callPaid += cost;
        return true;
    }

    /** Msg 300：state 8 关注提示（谁都可以），3 禁言、5 踢出、6/7 设/撤管理员（房主或管理员）。 */
    private void manage(Conn c, JsonObject m, User owner, Room r) {
        User u = c.user, target = s.user(str(m, "dUserID"));
        int state = (int) num(m, "state");
        if (target == null) return;
        if (state != 8 && u != owner && !r.admins.contains(u.id)) return;
        if (state == 3) r.muted.add(target.id);
        if (state == 6) r.admins.add(target.id);
        if (state == 7) r.admins.remove(target.id);
        toRoom(c.room, object("Msg", 300, "state", String.valueOf(state), "dUserID", Integer.parseInt(target.id), "dNickName", target.nickname,
                "sUserID", Integer.parseInt(u.id), "sNickName", u.nickname), null);
        if (state == 5) {
            for (Conn x : in(c.room)) {
                if (x.user == target) {
                    x.room = null;
                    x.close();
                }
            }
        }
    }

    /** Msg 518：发房间红包（金币），房间里每人收到可抢的红包；content 为 "键@=值" 以 "/" 分隔。 */
    private void sendRedPacket(Conn c, JsonObject m) {
        User u = c.user;
        long value = num(m, "i_redEnvelopevalue");
        int n = (int) num(m, "i_redEnvelopenum");
        if (n < 1 || value < n || !s.pay(u, value)) {
            c.send(object("Msg", 518, "i_type", 1, "content", "status@=-1/content@=Not enough coins"));
            return;
        }
        RedPacket p = new RedPacket();
        p.id = s.nextRedId();
        p.from = u.id;
        p.room = c.room;
        p.left = value;
        p.num = n;
        s.redPackets.put(p.id, p);
        String nick = u.nickname.replace("/", " ");
        String head;
        try {
            head = URLEncoder.encode(avatar(u, c), "UTF-8");
        } catch (Exception e) {
            head = "";
        }
        toRoom(c.room, object("Msg", 518, "i_type", 1, "content", "status@=0/content@=" + nick + " sent a red packet/sUserID@=" + u.id
                + "/coin@=" + u.gold + "/cdtime@=0/exptime@=60/sRedid@=" + p.id + "/nickname@=" + nick + "/num@=" + n
                + "/headpic@=" + head + "/isenable@=1/dUserID@=" + c.room), null);
    }

    /** Msg 519：抢红包。剩余金额平分（最后一个拿余数）；抢过回 -6，抢完回 -4。 */
    private void grabRedPacket(Conn c, JsonObject m) {
        User u = c.user;
        String rid = str(m, "s_redEnvelopeid");
        RedPacket p = s.redPackets.get(rid);
        boolean grabbed = false;
        if (p != null) for (Object[] g : p.grabs) grabbed |= g[0].equals(u.id);
        String tail = "/rid@=" + rid + "/uid@=" + u.id + "/gold@=0/usergold@=" + u.gold + "/ruid@=" + (p == null ? "" : p.from);
        if (p == null || p.num == 0 || grabbed) {
            String result = grabbed ? "-6" : "-4";
            c.send(object("Msg", 519, "i_type", -2, "content", "result@=" + result + "/msg@=" + (grabbed ? "Already grabbed" : "All gone") + tail));
            return;
        }
        long amount = p.num == 1 ? p.left : p.left / p.num;
        p.left -= amount;
        p.num--;
        u.gold += amount;
        p.grabs.add(new Object[]{u.id, u.nickname, amount});
        c.send(object("Msg", 519, "i_type", 2, "content", "result@=0/msg@=ok/rid@=" + rid + "/uid@=" + u.id + "/gold@=" + amount
                + "/usergold@=" + u.gold + "/ruid@=" + p.from));
    }
}
