// Stand-in for the app's own server (not available): its in-memory data. Users (only those that register or sign in
// through a social login; the seeded anchors have no password), sessions, follows, coins, bags, rooms and their live
// state, gifts, red packets, reports, orders, SMS codes, 1v1 call records and the IM relay's messages.
package com.ixnoria.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    /** 当前版本号（登录时客户端报的 versions 低于它才下发 Versions 更新信息）。 */
    static final int VERSION = 10208;

    public static final class User {
        public String id, phone = "", pwd = "", nickname, avatar = "", gender = "1", signature = "", token = "";
        public String location = "", title = "", liveclass = "1", social = "", language = "";
        public String age = "", manifesto = "", loveWear = "", loveChat = "", startTime = "", endTime = "", callPrice = "10";
        /** 主播介绍视频（setvideo 记下，审核中）：封面、视频地址；没传过为空。 */
        public String videoThumb = "", video = "";
        public long gold, redpack, income, consume, liveStart, liveIncome, lastFreeCoins;
        public int vip, ride, draws;
        public boolean anchor, live, nickFree = true, verified, waiting, guideGift;
        public String lastSignDay = "";
        public int signDays;
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> guards = new LinkedHashSet<>();
        public final Map<String, Integer> bag = new LinkedHashMap<>();
        public final List<String> labels = new ArrayList<>();
        public final List<Map<String, Object>> calls = new ArrayList<>();

        public int richLevel() {
            return (int) Math.min(30, consume / 1000);
        }

        public int anchorLevel() {
            return (int) Math.min(30, income / 1000);
        }
    }

    static final class RedPacket {
        String id, from, room;
        long left;
        int num;
        final List<Object[]> grabs = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> accountKit = new HashMap<>();
    final Map<String, Map<String, Object>> gifts = new LinkedHashMap<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> im = new ArrayList<>();
    final Map<String, Integer> online = new HashMap<>();
    /** 主播 id -> (送礼用户 id -> 金币)。 */
    private final Map<String, Map<String, Long>> contrib = new HashMap<>();
    private final Deque<String> stamps = new ArrayDeque<>();
    private final Random random = new Random();
    private int nextId = 100001;

    State() {
        String[][] anchors = {{"20001", "Luna", "1", "1"}, {"20002", "Mika", "1", "1"}, {"20003", "Rin", "1", "0"},
                {"20004", "Sora", "3", "1"}};
        for (String[] a : anchors) {
            User u = new User();
            u.id = a[0];
            u.nickname = a[1];
            u.gender = "2";
            u.anchor = true;
            u.liveclass = a[2];
            u.live = "1".equals(a[3]) && "1".equals(a[2]);
            u.waiting = "3".equals(a[2]);
            u.liveStart = System.currentTimeMillis();
            u.income = 2000 + 1000L * users.size();
            u.signature = a[1] + " live";
            users.put(u.id, u);
        }
        String[][] list = {{"1", "Rose", "1"}, {"2", "Heart", "10"}, {"3", "Car", "100"}, {"4", "Castle", "1000"},
                {"603", "Red packet", "0"}};
        for (String[] g : list) {
            gifts.put(g[0], J.o("id", g[0], "name", g[1], "price", g[2], "type", g[0].equals("603") ? "5" : "1",
                    "gift_type", "0", "is_act_state", g[0].equals("4") ? "1" : "0", "lucky_gift", "0", "sort_id", g[0],
                    "sort_id_new", g[0], "pic", "files/gift_" + g[0] + ".png", "other_pic", "", "act_pic", "",
                    "batter_exptime", "0", "Remarks", g[1], "vip_level", 0, "rich_level", 0));
        }
    }

    // ---- 用户 ----

    synchronized User create(String phone, String pwd, String nickname, String gender) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.pwd = pwd;
        u.nickname = nickname == null || nickname.isEmpty() ? "user" + u.id : nickname;
        u.gender = gender == null || gender.isEmpty() ? "1" : gender;
        users.put(u.id, u);
        return u;
    }

    /** 所有用户的一份拷贝（可在锁外遍历）。 */
    synchronized List<User> all() {
        return new ArrayList<>(users.values());
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    synchronized User byPhone(String phone) {
        for (User u : users.values()) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    synchronized User bySocial(String key) {
        for (User u : users.values()) if (!key.isEmpty() && key.equals(u.social)) return u;
        return null;
    }

    public synchronized User byToken(String token) {
        for (User u : users.values()) if (token != null && !token.isEmpty() && token.equals(u.token)) return u;
        return null;
    }

    /** 登录：发新 token（也是 Retrofit 的 Bearer token 和房间 socket 的 token）。 */
    synchronized void newSession(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
    }

    /** 短信验证码（真实服务器发到手机；这里记下并打印，测试用 smsCode 读）。 */
    synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    synchronized boolean smsOk(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(sms.get(phone));
    }

    /** 给客户端的服务器时间（秒），记下最近发出的几个，用来认 md5(userId|timestamp) 形式的 code。 */
    synchronized String stamp() {
        String s = String.valueOf(System.currentTimeMillis() / 1000);
        if (!s.equals(stamps.peekLast())) stamps.addLast(s);
        while (stamps.size() > 50) stamps.removeFirst();
        return s;
    }

    /**
     * app 各处的用户校验码：encode(encrypt(id|ts))、encrypt(id|ts)、encrypt(id-x|ts)，或 md5(id|ts)、encode(md5(id|ts))，
     * ts 为本服务器发出的时间或当前时间附近的秒数。
     */
    synchronized User byCode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (String s : new String[]{tryDec(tryDec(code)), tryDec(code)}) {
            if (s != null && s.contains("|")) {
                User u = users.get(s.substring(0, s.indexOf('|')).split("-")[0]);
                if (u != null) return u;
            }
        }
        List<String> times = new ArrayList<>(stamps);
        long now = System.currentTimeMillis() / 1000;
        for (long t = now + 5; t > now - 600; t--) times.add(String.valueOf(t));
        for (User u : users.values()) {
            for (String t : times) {
                String m = Req.md5(u.id + "|" + t);
                if (m.equalsIgnoreCase(code) || Req.enc(m).equals(code)) return u;
            }
        }
        return null;
    }

    private static String tryDec(String s) {
        try {
            return s == null ? null : Req.dec(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    synchronized List<User> anchors(String liveclass, boolean liveOnly) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.anchor && (liveclass == null || liveclass.equals(u.liveclass)) && (!liveOnly || u.live || u.waiting)) out.add(u);
        }
        return out;
    }

    synchronized List<User> fansOf(String id) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.follows.contains(id)) out.add(u);
        return out;
    }

    /** 扣金币（不够时返回 false 不扣）；花掉的计入消费，决定财富等级。 */
    synchronized boolean pay(User u, long coins) {
        if (coins < 0 || u.gold < coins) return false;
        u.gold -= coins;
        u.consume += coins;
        return true;
    }

    synchronized void earn(User anchor, User from, long coins) {
        anchor.income += coins;
        anchor.liveIncome += coins;
        contrib.computeIfAbsent(anchor.id, k -> new HashMap<>()).merge(from.id, coins, Long::sum);
        from.draws += (int) (coins / 100);
    }

    /** 给主播送礼的用户，按金币从多到少。 */
    synchronized Map<String, Long> contributions(String anchorId) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(contrib.getOrDefault(anchorId, new HashMap<>()).entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    synchronized String nextRedId() {
        return "R" + (redPackets.size() + 1);
    }

    static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- 应答里的用户/房间 JSON：各个 bean 用到的字段的并集（多出的字段 Gson 会忽略） ----

    synchronized Map<String, Object> json(User u, User viewer, String base, String chat) {
        String host = base.replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
        String avatar = u.avatar.isEmpty() ? base + "files/avatar_" + u.id + ".png" : u.avatar;
        int fans = fansOf(u.id).size();
        String followed = viewer != null && viewer.follows.contains(u.id) ? "1" : "0";
        String open = u.live ? "1" : "0";
        String pull = u.live || u.waiting ? "rtmp://" + host + "/live/" + u.id : "";
        Map<String, Object> m = J.o("id", u.id, "username", u.phone, "nickname", u.nickname, "avatar", avatar,
                "avatar_middle", avatar, "avatar_small", avatar, "head_img", avatar, "photo", avatar, "gender", u.gender,
                "gold", String.valueOf(u.gold), "RedPack", Req.enc(String.valueOf(u.redpack)), "redpack", Req.enc(String.valueOf(u.redpack)),
                "richlevel", String.valueOf(u.richLevel()), "rich_level", String.valueOf(u.richLevel()),
                "user_level", String.valueOf(u.richLevel()), "anchor_level", String.valueOf(u.anchorLevel()),
                "vip_level", String.valueOf(u.vip), "vip", String.valueOf(u.vip),
                "current_level_consume", String.valueOf(u.consume), "next_level_consume", String.valueOf((u.richLevel() + 1) * 1000L),
                "gold_income_total", String.valueOf(u.income), "gold_consume_total", String.valueOf(u.consume),
                "IncomeGold", String.valueOf(u.income), "score", String.valueOf(u.income),
                "signature", u.signature, "manifesto", u.manifesto.isEmpty() ? u.signature : u.manifesto, "location", u.location,
                "age", u.age, "birthday", "", "follow_total", String.valueOf(u.follows.size()), "fans_total", String.valueOf(fans),
                "fans", String.valueOf(fans), "isfollow", followed, "is_follow", followed, "is_anchor", u.anchor ? "1" : "0",
                "is_black", "0", "is_family", "0", "user_type", !u.anchor ? "1" : "3".equals(u.liveclass) ? "3" : "2", "self", viewer == u ? "1" : "0",
                "roomid", u.id, "room_id", u.id, "room_name", u.title, "livemode", "1", "LiveMode", "1",
                "live_class", u.liveclass, "LiveClass", u.liveclass, "liveclass", u.liveclass, "Liveclass", u.liveclass,
                "isopen", open, "is_open", open, "onlinenum", String.valueOf(online.getOrDefault(u.id, 0)),
                "pullurl", pull, "chat_server", chat, "LiveStream", u.id, "stream_code", u.id, "cdn_code", "0",
                "open_id", u.id, "gameclass", "0", "gameid", "0", "SignAnchor", "0", "game_icon", "", "video_url", "",
                "online_status", u.waiting ? "1" : open, "online_status_description", u.live || u.waiting ? "online" : "offline",
                "online_time", u.startTime + "-" + u.endTime, "connection_ratio", "100%", "last_call_time", "",
                "love_wear", u.loveWear, "love_chat", u.loveChat, "get_bean", u.callPrice, "label", new ArrayList<>(),
                "isfree", u.nickFree ? "1" : "0", "nick_modify_price", "100", "up_nick_num", u.nickFree ? "0" : "1",
                "sysid", u.id, "mobilephone", u.phone, "bindMobilePhone", u.phone.isEmpty() ? "0" : "1",
                "FirstPay", "0", "FirstLogin", "0", "ISOpenCardVerifi", "0", "ISCardVerifi", u.verified ? "1" : "0",
                "VerifiSendGold", 0, "expired", "0", "expdate", "", "vipList", new ArrayList<>(), "rideList", new ArrayList<>());
        if (viewer == u) m.put("token", u.token);
        return m;
    }
}
