// Stand-in for the app's own server (not available): its in-memory data. Users (only those that register or sign in
// through a social login; the seeded anchors have no password), sessions, follows, coins, bags, rooms and their live
// state, gifts, red packets, reports, orders, SMS codes, 1v1 call records and the IM relay's messages.
package com.ixnoria.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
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

    /** 最新版本号（登录时客户端报的 versions 低于它才下发 Versions 更新信息）：设置 stub.version，默认即 app 的版本。 */
    public int version = Integer.getInteger("stub.version", 10208);
    /** 实名认证：off 不要求、optional 可跳过、compulsory 必须（登录应答的 ISOpenCardVerifi 0/1/2）：设置 stub.id_check。 */
    public String idCheck = System.getProperty("stub.id_check", "off");

    public static final class User {
        public String id, phone = "", pwd = "", nickname, avatar = "", gender = "1", signature = "", token = "";
        public String location = "", title = "", liveclass = "1", social = "", language = "";
        /** 上传的 FCM 设备 token（推送用）。 */
        public String fcmToken = "";
        public String age = "", manifesto = "", loveWear = "", loveChat = "", startTime = "", endTime = "", callPrice = "10";
        /** 实名认证的姓名、身份证号和提现的支付宝账号。 */
        public String realname = "", cardId = "", alipay = "";
        /** 推流方式：1 手机，0 电脑（客户端据此开 LiveAduComputerActivity）。 */
        public String liveMode = "1";
        /** 主播介绍视频（setvideo 记下，审核中）：封面、视频地址；没传过为空。 */
        public String videoThumb = "", video = "";
        public long gold, redpack, income, consume, liveStart, liveIncome, lastFreeCoins;
        /** VIP 到期时间（毫秒）；vip 大于 0 而到期时间已过即为 VIP 已过期。 */
        public long vipEnd;
        public int vip, ride, draws;
        /** 房间游戏：今天（*Day）已抽奖池、已领免费金币的次数；本轮宝箱数；转盘兑换券。 */
        public int jackpotDraws, freeCoins, boxes, tickets;
        public String jackpotDay = "", freeCoinsDay = "";
        public final List<Map<String, Object>> dialRecord = new ArrayList<>();
        public boolean anchor, live, nickFree = true, verified, waiting, guideGift;
        /** 进过别人的房间（新手礼物只在第一次）。 */
        public boolean enteredRoom;
        public String lastSignDay = "";
        public int signDays;
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> guards = new LinkedHashSet<>();
        public final Map<String, Integer> bag = new LinkedHashMap<>();
        /** 背包里的坐骑、VIP 等级（ride、vip 为其中选用的那个）。 */
        public final Set<Integer> rides = new LinkedHashSet<>(), vips = new LinkedHashSet<>();
        /** 领过的每日充值奖励："日期:档位豆数"。 */
        public final Set<String> dailyRewards = new LinkedHashSet<>();
        public final List<String> labels = new ArrayList<>();
        public final List<Map<String, Object>> calls = new ArrayList<>();
        /** 收入的兑换和提现记录（最新的在前）。 */
        public final List<Map<String, Object>> incomeLog = new ArrayList<>();
        /** 打完的 PK（最新的在后）：对手、我赢没赢（MyPKWin 1 赢、0 输、2 平）、双方收到的礼物金币、起止时间。 */
        public final List<Map<String, Object>> pkRecord = new ArrayList<>();

        /** PK 连胜：从最近一场往前连着赢的场数。 */
        public int pkWins() {
            int n = 0;
            for (int i = pkRecord.size() - 1; i >= 0 && "1".equals(pkRecord.get(i).get("MyPKWin")); i--) n++;
            return n;
        }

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
    /** 官方账号 10000（系统通知的发送者）：有资料，但不是用户，不进榜单和搜索。 */
    final User official = new User();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> accountKit = new HashMap<>();
    final Map<String, Map<String, Object>> gifts = new LinkedHashMap<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();

    /** 一场 PK：双方主播和房间、主题、惩罚、本场双方收到的礼物金币；对战结束、惩罚结束的时刻（毫秒；改早了就提前结束）。 */
    public static final class Pk {
        String actor1, actor2, room1, room2, subject, punish;
        long start, gold1, gold2;
        public long end, punishEnd;
    }

    /** 进行中的 PK，按双方的房间 id。 */
    public final Map<String, Pk> pks = new HashMap<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** 充值订单：user_id、price、bean、day、paid（谷歌支付在这里不会完成，只有测试代码把订单记为已付）。 */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> im = new ArrayList<>();
    final Map<String, Integer> online = new HashMap<>();
    /** 宝箱：本轮奖池、本轮开奖的时刻（毫秒；改早了就提前开奖）和上一轮的开奖结果。 */
    public long boxPool, boxRoundEnd;
    private Map<String, Object> lastBoxDraw;
    /** 转盘：新手区、VIP 区各 8 格（礼物 id, 个数；"0" 为空格），兑换区礼物的库存，最近的大奖广播（最新的在前）。 */
    final String[][] dialCommon = {{"1", "1"}, {"0", "0"}, {"2", "1"}, {"1", "3"}, {"0", "0"}, {"3", "1"}, {"2", "2"}, {"4", "1"}};
    final String[][] dialVip = {{"2", "5"}, {"0", "0"}, {"3", "1"}, {"2", "10"}, {"4", "1"}, {"3", "2"}, {"0", "0"}, {"4", "2"}};
    final Map<String, Integer> exchangeStock = new LinkedHashMap<>();
    final List<String> dialLamp = new ArrayList<>();
    /** 每笔送礼 {主播 id, 送礼用户 id, 金币, 时间 ms}：按时段（日、周、总）排贡献榜、主播榜和富豪榜。 */
    private final List<Object[]> giftLog = new ArrayList<>();
    /** 头条榜：本轮（整点一轮）每个主播收到的礼物金币；上一轮的第一名（没有为 null）和他收到的金币。 */
    private final Map<String, Long> hotRound = new HashMap<>();
    private long hotHour;
    String lastHot;
    long lastHotGot;
    private final Deque<String> stamps = new ArrayDeque<>();
    private final Random random = new Random();
    private int nextId = 100001;

    State() {
        String[][] anchors = {{"20001", "Luna", "1", "1"}, {"20002", "Mika", "1", "1"}, {"20003", "Rin", "1", "0"},
                {"20004", "Sora", "3", "1"}, {"20005", "Nao", "1", "1"}};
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
        // Nao 用电脑推流，收入最少，排在热门列表最后
        users.get("20005").liveMode = "0";
        users.get("20005").income = 1000;
        String[][] list = {{"1", "Rose", "1"}, {"2", "Heart", "10"}, {"3", "Car", "100"}, {"4", "Castle", "1000"},
                {"603", "Red packet", "0"}};
        for (String[] g : list) {
            // 100 金币及以上的礼物有全屏动画：动画文件 act_pic，播放 batter_exptime 毫秒
            boolean act = Integer.parseInt(g[2]) >= 100;
            gifts.put(g[0], Json.object("id", g[0], "name", g[1], "price", g[2], "type", g[0].equals("603") ? "5" : "1",
                    "gift_type", "0", "is_act_state", act ? "1" : "0", "lucky_gift", "0", "sort_id", g[0],
                    "sort_id_new", g[0], "pic", "files/gift_" + g[0] + ".png", "other_pic", "", "act_pic", act ? "files/gift_act_" + g[0] + ".webp" : "",
                    "batter_exptime", act ? "3000" : "0", "Remarks", g[1], "vip_level", 0, "rich_level", 0));
        }
        official.id = "10000";
        official.nickname = "Official news";
        exchangeStock.put("2", 100);
        exchangeStock.put("3", 20);
        exchangeStock.put("4", 5);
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
        giftLog.add(new Object[]{anchor.id, from.id, coins, System.currentTimeMillis()});
        from.draws += (int) (coins / 100);
    }

    /** 主播收到礼物：记入本轮头条榜；到了新的一轮，先记下上一轮的第一名再清零。 */
    synchronized void gotGift(User anchor, long coins) {
        hotRanking();
        hotRound.merge(anchor.id, coins, Long::sum);
    }

    /** 本轮头条榜：主播 id -> 收到的礼物金币，从多到少。 */
    synchronized Map<String, Long> hotRanking() {
        long hour = System.currentTimeMillis() / 3_600_000;
        if (hour != hotHour) {
            Map<String, Long> old = sorted(hotRound);
            lastHot = hour == hotHour + 1 && !old.isEmpty() ? old.keySet().iterator().next() : null;
            lastHotGot = lastHot == null ? 0 : old.get(lastHot);
            hotRound.clear();
            hotHour = hour;
        }
        return sorted(hotRound);
    }

    private static Map<String, Long> sorted(Map<String, Long> map) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(map.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    /** 给主播送礼的用户，按金币从多到少。 */
    synchronized Map<String, Long> contributions(String anchorId) {
        return gifted(anchorId, false, 0);
    }

    /** since（ms）以来的送礼合计，从多到少：byAnchor 按收礼的主播，否则按送礼的用户；anchorId 不为 null 时只算送给他的。 */
    synchronized Map<String, Long> gifted(String anchorId, boolean byAnchor, long since) {
        Map<String, Long> sum = new HashMap<>();
        for (Object[] g : giftLog) {
            if ((Long) g[3] >= since && (anchorId == null || anchorId.equals(g[0]))) sum.merge((String) g[byAnchor ? 0 : 1], (Long) g[2], Long::sum);
        }
        return sorted(sum);
    }

    /** 送礼得宝箱：每 100 金币一个，礼物金币的十分之一进奖池。返回得到的宝箱数。 */
    synchronized int addBoxes(User u, long coins) {
        u.boxes += (int) (coins / 100);
        boxPool += coins / 10;
        return (int) (coins / 100);
    }

    /** 我在本轮宝箱里的中奖概率（按宝箱数）。 */
    synchronized String boxChance(User u) {
        int total = 0;
        for (User x : users.values()) total += x.boxes;
        return total == 0 ? "0%" : u.boxes * 100 / total + "%";
    }

    /**
     * 宝箱开奖：按宝箱数抽一个中奖人，奖池归他；结果留给 getLotteryInfo（unWinnerNickNames 为开奖时滚动的参加者名单）。
     * 清空本轮，返回参加的人（没人参加时为空，奖池留到下一轮）。
     */
    synchronized List<User> drawBoxes() {
        List<User> in = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int total = 0;
        for (User u : users.values()) {
            if (u.boxes > 0) {
                in.add(u);
                names.add(u.nickname);
                total += u.boxes;
            }
        }
        if (in.isEmpty()) return in;
        int pick = random.nextInt(total);
        User winner = in.get(0);
        for (User u : in) {
            if (pick >= 0 && (pick -= u.boxes) < 0) winner = u;
        }
        winner.gold += boxPool;
        lastBoxDraw = Json.object("lotteryDate", day(), "seniorAwardPoolGold", String.valueOf(boxPool), "winnerNickName", winner.nickname,
                "drawRecordNum", total, "unWinnerNickNames", names);
        boxPool = 0;
        for (User u : in) u.boxes = 0;
        return in;
    }

    synchronized Map<String, Object> lastBoxDraw() {
        return lastBoxDraw != null ? lastBoxDraw
                : Json.object("lotteryDate", day(), "seniorAwardPoolGold", "0", "winnerNickName", "", "drawRecordNum", 0, "unWinnerNickNames", new ArrayList<>());
    }

    /**
     * 转盘：type 1 新手区每转一次 1 张券，type 2 VIP 区每次 10 张（另得 1 张兑换券）。每次随机停在一格，中的礼物进背包、记进转盘记录。
     * 券不够返回 null；否则返回停的格子序号（VIP 区加 10）。
     */
    synchronized List<Integer> dial(User u, int type, int num) {
        int cost = (type == 2 ? 10 : 1) * num;
        if (num < 1 || u.draws < cost) return null;
        u.draws -= cost;
        if (type == 2) u.tickets += num;
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            int slot = random.nextInt(8);
            String[] prize = (type == 2 ? dialVip : dialCommon)[slot];
            slots.add(type == 2 ? slot + 10 : slot);
            Map<String, Object> g = gifts.get(prize[0]);
            if (g == null) continue;
            u.bag.merge(prize[0], Integer.parseInt(prize[1]), Integer::sum);
            u.dialRecord.add(0, Json.object("name", g.get("name"), "gift_id", prize[0], "num", Integer.parseInt(prize[1]),
                    "create_time", time(System.currentTimeMillis())));
        }
        return slots;
    }

    /** 兑换区：兑换券够、有库存时换一个礼物进背包。返回失败的原因，成功为 null。 */
    synchronized String exchange(User u, String giftId) {
        Integer stock = exchangeStock.get(giftId);
        if (stock == null || stock <= 0) return "Out of stock";
        int cost = exchangeCost(giftId);
        if (u.tickets < cost) return "Not enough coupons";
        u.tickets -= cost;
        exchangeStock.put(giftId, stock - 1);
        u.bag.merge(giftId, 1, Integer::sum);
        return null;
    }

    /** 兑换一个礼物要的券：礼物价的五十分之一，至少 1 张。 */
    int exchangeCost(String giftId) {
        return (int) Math.max(1, Long.parseLong((String) gifts.get(giftId).get("price")) / 50);
    }

    /** 榜单时段代码的起点（ms）：含 day 为今天零点，含 week 为本周第一天零点，含 month 为本月一日零点；其余（total）为 0，即全部。 */
    static long since(String code) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String k = code.toLowerCase();
        if (k.contains("week")) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        else if (k.contains("month")) c.set(Calendar.DAY_OF_MONTH, 1);
        else if (!k.contains("day")) return 0;
        return c.getTimeInMillis();
    }

    /** 用户已付订单的豆数合计（day 不为 null 时只算那一天的）。 */
    synchronized long paidBeans(User u, String day) {
        long beans = 0;
        for (Map<String, Object> o : orders.values()) {
            if (u.id.equals(o.get("user_id")) && Boolean.TRUE.equals(o.get("paid")) && (day == null || day.equals(o.get("day")))) {
                beans += Long.parseLong(String.valueOf(o.get("bean")));
            }
        }
        return beans;
    }

    /** 用户第一笔已付订单的单号，没有为 "0"。 */
    synchronized String firstPaidOrder(User u) {
        for (Map.Entry<String, Map<String, Object>> o : orders.entrySet()) {
            if (u.id.equals(o.getValue().get("user_id")) && Boolean.TRUE.equals(o.getValue().get("paid"))) return o.getKey();
        }
        return "0";
    }

    /** 主播的标签：id 和名字。 */
    static List<Object> labels(User u) {
        List<Object> out = new ArrayList<>();
        for (String id : u.labels) out.add(Json.object("id", id, "name", "Label " + id));
        return out;
    }

    /** 接通率：她接到的 1v1 通话（call_type 2）里接通的（状态为通话时长）所占的百分比（四舍五入）；没接到过为空。 */
    static String connectionRatio(User u) {
        int in = 0, answered = 0;
        for (Map<String, Object> c : u.calls) {
            if (!"2".equals(c.get("call_type"))) continue;
            in++;
            if (String.valueOf(c.get("status")).matches(".*\\d.*")) answered++;
        }
        return in == 0 ? "" : Math.round(answered * 100f / in) + "%";
    }

    synchronized String nextRedId() {
        return "R" + (redPackets.size() + 1);
    }

    static String day() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 显示给用户的时刻，例如 "2026-12-17 20:05"。 */
    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    // ---- 应答里的用户/房间 JSON：各个 bean 用到的字段的并集（多出的字段 Gson 会忽略） ----

    synchronized Map<String, Object> json(User u, User viewer, String base, String chat) {
        String host = base.replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
        String avatar = u.avatar.isEmpty() ? base + "files/avatar_" + u.id + ".png" : u.avatar;
        int fans = fansOf(u.id).size();
        String followed = viewer != null && viewer.follows.contains(u.id) ? "1" : "0";
        String open = u.live ? "1" : "0";
        String pull = u.live || u.waiting ? "rtmp://" + host + "/live/" + u.id : "";
        Map<String, Object> m = Json.object("id", u.id, "username", u.phone, "nickname", u.nickname, "avatar", avatar,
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
                "roomid", u.id, "room_id", u.id, "room_name", u.title, "livemode", u.liveMode, "LiveMode", u.liveMode,
                "live_class", u.liveclass, "LiveClass", u.liveclass, "liveclass", u.liveclass, "Liveclass", u.liveclass,
                "isopen", open, "is_open", open, "onlinenum", String.valueOf(online.getOrDefault(u.id, 0)),
                "pullurl", pull, "chat_server", chat, "LiveStream", u.id, "stream_code", u.id, "cdn_code", "0",
                "open_id", u.id, "gameclass", "0", "gameid", "0", "SignAnchor", "0", "game_icon", "", "video_url", "",
                "online_status", u.waiting ? "1" : open, "online_status_description", u.live || u.waiting ? "online" : "offline",
                "online_time", u.startTime + "-" + u.endTime, "connection_ratio", connectionRatio(u),
                "last_call_time", u.calls.isEmpty() ? "" : u.calls.get(0).get("call_time"),
                "love_wear", u.loveWear, "love_chat", u.loveChat, "get_bean", u.callPrice, "label", labels(u),
                "isfree", u.nickFree ? "1" : "0", "nick_modify_price", "100", "up_nick_num", u.nickFree ? "0" : "1",
                "sysid", u.id, "mobilephone", u.phone, "bindMobilePhone", u.phone.isEmpty() ? "0" : "1",
                "FirstPay", paidBeans(u, null) > 0 ? "1" : "0", "FirstLogin", "0", "ISOpenCardVerifi", "0", "ISCardVerifi", u.verified ? "1" : "0",
                "VerifiSendGold", 0, "expired", u.vip > 0 && u.vipEnd < System.currentTimeMillis() ? "1" : "0",
                "expdate", u.vip > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipEnd)) : "", "vipList", new ArrayList<>(), "rideList", new ArrayList<>());
        // 实名认证按设置：0 不要求、1 可跳过、2 必须
        m.put("ISOpenCardVerifi", String.valueOf(Math.max(0, Arrays.asList("off", "optional", "compulsory").indexOf(idCheck))));
        if (viewer == u) m.put("token", u.token);
        return m;
    }
}
