// Stand-in for the app's own server (not available): the newer JSON API that the app reaches through Retrofit
// (HttpApiService paths). Answers are {"code":200,"msg":…,"data":…}; a request without a valid
// "Authorization: Bearer <LoginToken>" gets code 300 (log in again), except api/demo/no_login.
package com.ixnoria.stub.server;

import com.ixnoria.stub.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ixnoria.stub.server.Json.array;
import static com.ixnoria.stub.server.Json.object;

final class RestApi {

    private final State s;
    /** 首充那一档的豆数和它的礼包（礼物 id、个数：先是礼包，后是加送的）。 */
    private static final String FIRST_BEANS = "60";
    private static final String[][] FIRST_PACKAGE = {{"1", "10"}, {"2", "1"}};

    RestApi(State state) {
        this.s = state;
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        return object("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return answer(200, "ok", data);
    }

    /** path 为去掉开头 "/" 的路径（如 "api/public/hotWords"）；不认识的路径返回 null。 */
    Object handle(String path, Req r) {
        String auth = r.authorization == null ? "" : r.authorization.replaceFirst("^Bearer ", "");
        User me = s.byToken(auth);
        if (path.equals("api/demo/no_login")) return ok(null);
        if (me == null) return answer(300, "Login expired, please log in again", null);
        if (path.startsWith("api/recharge/serGiftPackage/")) {
            Map<String, Object> order = s.orders.get(path.substring(path.lastIndexOf('/') + 1));
            if (order == null || !me.id.equals(order.get("user_id")) || !Boolean.TRUE.equals(order.get("paid"))) return answer(400, "The order is not paid", null);
            // 首充那一档的订单得它的礼包：第一次查询时放进背包
            List<Object> gifts = array();
            if (FIRST_BEANS.equals(String.valueOf(order.get("bean")))) {
                synchronized (s) {
                    boolean credit = order.put("rewarded", true) == null;
                    for (String[] g : FIRST_PACKAGE) {
                        gifts.add(packageGift(g, r.base));
                        if (credit) me.bag.merge(g[0], Integer.parseInt(g[1]), Integer::sum);
                    }
                }
            }
            return ok(object("array_data", gifts, "room_id", 0));
        }
        switch (path) {
            case "api/vitality/yzCid":
            case "api/vitality/alipay":
                if (r.get("realname").isEmpty() || r.get("cardId").isEmpty()) return answer(400, "Name and ID number are required", null);
                me.verified = true;
                me.realname = r.get("realname");
                me.cardId = r.get("cardId");
                if (path.endsWith("alipay")) me.alipay = r.get("account");
                return ok(null);
            case "api/google/adddevicetoken":
                if (r.get("devicetoken").isEmpty()) return answer(400, "The device token is required", null);
                me.fcmToken = r.get("devicetoken");
                return ok(null);
            case "api/guide/guide_msg":
                return ok(null);
            case "api/recharge/rg_giftConfigure":
            case "api/recharge/newGuideRecharge": {
                Map<String, Object> item = object("price", "0.99", "currencyCode", "USD", "dou", FIRST_BEANS, "product_id", "1",
                        "google_play_product_id", "coins_60", "gift_package", array(packageGift(FIRST_PACKAGE[0], r.base)),
                        "additional", packageGift(FIRST_PACKAGE[1], r.base));
                return ok(path.endsWith("newGuideRecharge") ? item : object("array_data", array(item)));
            }
            case "api/rongCloud/register":
                return ok(object("token", me.id + ":" + UUID.randomUUID().toString().substring(0, 8)));
            case "api/user/getUserInfo": {
                User u = s.official.id.equals(r.get("userId")) ? s.official : s.user(r.get("userId"));
                if (u == null) return answer(400, "No such user", null);
                Object avatar = s.json(u, me, r.base, "").get("avatar");
                return ok(object("id", u.id, "nickname", u.nickname, "head_img", avatar, "pic", avatar));
            }
            case "api/toplist/contribution/tag":
                return ok(object("array_data", array(object("name", "Day", "code", "day"), object("name", "Week", "code", "week"), object("name", "All", "code", "total"))));
            case "api/toplist/contribution": {
                List<Object> list = array();
                Map<String, Long> c = s.gifted(String.valueOf(r.num("anchor_id", 0)), false, State.since(r.get("code")));
                for (Map.Entry<String, Long> e : c.entrySet()) {
                    User u = s.user(e.getKey());
                    Map<String, Object> j = s.json(u, me, r.base, "");
                    list.add(object("id", u.id, "nickname", u.nickname, "avatar", j.get("avatar"), "richlevel", u.richLevel(), "gender", Integer.parseInt(u.gender), "score", e.getValue()));
                }
                return ok(object("array_data", list));
            }
            case "api/topList/richRange":
            case "api/topList/liveRange": {
                // 总榜按累计的消费/收入；日、周榜按这段时间里送出/收到的礼物
                boolean rich = path.endsWith("richRange");
                long since = State.since(r.get("code"));
                Map<String, Long> gifted = s.gifted(null, !rich, since);
                List<User> users = s.all();
                if (since > 0) users.removeIf(u -> !gifted.containsKey(u.id));
                users.sort((a, b) -> since > 0 ? Long.compare(gifted.get(b.id), gifted.get(a.id))
                        : Long.compare(rich ? b.consume : b.income, rich ? a.consume : a.income));
                List<Object> list = array();
                for (User u : users) {
                    if (!rich && !u.anchor) continue;
                    list.add(object("id", Integer.parseInt(u.id), "is_open", u.live ? 1 : 0, "nickname", u.nickname,
                            "head_img", s.json(u, me, r.base, "").get("avatar"), "rich_level", u.richLevel(),
                            "follow", me.follows.contains(u.id) ? 1 : 0, "income_gold", since > 0 ? gifted.get(u.id) : u.income,
                            "cost_gold", since > 0 ? gifted.get(u.id) : u.consume));
                }
                return ok(object("array_data", list));
            }
            case "api/topList/liveTagShow":
                return ok(object("liveRange", array(object("name", "Day", "url", "", "code", "getLiveDay"), object("name", "Week", "url", "", "code", "getLiveWeek"),
                        object("name", "All", "url", "", "code", "getLiveTotal")), "richRange", array(object("name", "Day", "url", "", "code", "userRichDay"),
                        object("name", "Week", "url", "", "code", "userRichWeek"), object("name", "All", "url", "", "code", "userRichTotal"))));
            case "api/public/clientItem":
                return ok(object("firstOrder", "0", "invite_friend", 1, "payStatus", 0));
            case "api/public/configUrl": {
                Map<String, Object> urls = object();
                for (String k : new String[]{"badge", "crystal", "grade", "recharge", "vipmall", "protocol", "protocol_anchor",
                        "protocol_pact", "protocol_privacy", "protocol_signoff", "friend", "liveshare", "treasureBox",
                        "userProtocol", "payProtocol"}) urls.put(k, r.base + "h5/" + k + ".html");
                return ok(urls);
            }
            case "api/public/hotWords":
                return ok(object("array_data", array(object("words", "Hello"), object("words", "Nice show"), object("words", "Follow me"))));
            case "api/public/chatPrivileges":
                return ok(object("status", 1));
            case "api/boxDraw/getLotteryInfo":
                return ok(s.lastBoxDraw());
            case "api/dial/index": {
                List<Object> lamp = array();
                synchronized (s) {
                    lamp.addAll(s.dialLamp);
                }
                List<Object> records = array();
                for (Object str : lamp) records.add(object("str", str));
                return ok(object("common", dialSlots(s.dialCommon, 0, r.base), "vip", dialSlots(s.dialVip, 10, r.base), "record", records, "dialTimes", me.draws));
            }
            case "api/dial/dial": {
                int type = (int) r.num("type", 1), num = (int) r.num("num", 1);
                List<Integer> slots = s.dial(me, type, num);
                if (slots == null) return answer(400, "Not enough coupons", null);
                List<Object> rs = array(), radio = array();
                Map<String, Object> best = null;
                for (int slot : slots) {
                    Map<String, Object> item = dialSlots(slot >= 10 ? s.dialVip : s.dialCommon, slot >= 10 ? 10 : 0, r.base).get(slot % 10);
                    rs.add(item);
                    if (best == null || (Integer) item.get("gold") > (Integer) best.get("gold")) best = item;
                    if ((Integer) item.get("gold") >= 1000) radio.add(object("str", me.nickname + " won " + item.get("name") + " x" + item.get("value")));
                }
                synchronized (s) {
                    // 千金币以上的奖品：app 用 414 广播，转盘的跑马灯也留着
                    for (Object x : radio) s.dialLamp.add(0, (String) ((Map<?, ?>) x).get("str"));
                    while (s.dialLamp.size() > 20) s.dialLamp.remove(20);
                }
                return ok(object("maxValueId", best.get("id"), "residueTimes", me.draws, "radio", radio, "rs", rs));
            }
            case "api/dial/exchangeStatus": {
                int status = 0;
                for (Map.Entry<String, Integer> e : s.exchangeStock.entrySet()) {
                    if (e.getValue() > 0 && me.tickets >= s.exchangeCost(e.getKey())) status = 1;
                }
                return ok(object("status", status));
            }
            case "api/dial/exchangeIndex": {
                List<Object> items = array();
                for (Map.Entry<String, Integer> e : s.exchangeStock.entrySet()) {
                    Map<String, Object> g = s.gifts.get(e.getKey());
                    int cost = s.exchangeCost(e.getKey());
                    items.add(object("id", Integer.parseInt(e.getKey()), "name", g.get("name"), "small_pic", r.base + g.get("pic"),
                            "gold", Integer.parseInt((String) g.get("price")), "consume_ticket", cost, "residueNum", e.getValue(),
                            "shortTicket", Math.max(0, cost - me.tickets)));
                }
                // 兑换券月底清零
                return ok(object("time", java.time.YearMonth.now().atEndOfMonth().toString(), "myTicket", me.tickets, "data", items));
            }
            case "api/dial/exchange": {
                String failed = s.exchange(me, r.get("giftId"));
                return failed == null ? ok(null) : answer(400, failed, null);
            }
            case "api/dial/explain":
                return ok(object("array_data", array(object("title", "Lucky wheel", "description", "Every 100 coins of gifts give one coupon. "
                        + "A turn of the new wheel takes 1 coupon, a turn of the VIP wheel 10."),
                        object("title", "Exchange", "description", "Each turn of the VIP wheel gives one exchange coupon; trade them for gifts."))));
            case "api/dial/record":
                return ok(object("array_data", me.dialRecord));
            case "api/vitality/vitalityLog": {
                // 每页 20 条，page 从 1 起
                int from = (int) Math.max(0, (r.num("page", 1) - 1) * 20);
                return ok(object("array_data", new ArrayList<>(me.incomeLog.subList(Math.min(from, me.incomeLog.size()), Math.min(from + 20, me.incomeLog.size())))));
            }
            case "api/dial/dialGift": {
                // 能得转盘券的礼物（每 100 金币一张），按礼物表的顺序
                List<Object> list = array();
                for (Map<String, Object> g : s.gifts.values()) {
                    if (!"1".equals(g.get("type")) || Integer.parseInt((String) g.get("price")) < 100) continue;
                    list.add(object("price", Integer.parseInt((String) g.get("price")), "id", Integer.parseInt((String) g.get("id")),
                            "pic", r.base + g.get("pic"), "name", g.get("name"), "gift_type", 0, "small_pic", r.base + g.get("pic")));
                }
                return ok(object("array_data", list));
            }
            case "api/vitality/content":
            case "api/vitality/exchangeGold":
            case "api/vitality/exchangeMoney": {
                if (path.endsWith("exchangeGold")) {
                    long gold = r.num("gold", 0);
                    if (gold <= 0 || gold > me.income) return answer(400, "Not enough income", null);
                    me.income -= gold;
                    me.gold += gold;
                    logIncome(me, "Exchanged for coins", gold + " coins", -gold, 1);
                } else if (path.endsWith("exchangeMoney")) {
                    // money 以元计，收入 100 合 1 元；提现等人工处理
                    long money = r.num("money", 0);
                    if (money <= 0 || money * 100 > me.income) return answer(400, "Not enough income", null);
                    me.income -= money * 100;
                    logIncome(me, "Withdrawal", "Alipay " + me.alipay, -money * 100, 0);
                }
                return ok(object("can_carry_energy", String.valueOf(me.income), "gold", (double) me.income, "amount", me.income / 100.0,
                        "is_exchange", 1, "familyid", "0", "realname", me.realname, "cardId", me.cardId, "account", me.alipay));
            }
            case "api/room/wheatTime":
                return ok(object("list", array(object("duration", 3), object("duration", 5), object("duration", 10))));
            case "api/guide/cozyMsg": {
                // 付过款的用户：payStatus 1，firstOrder 为他第一笔已付的订单
                String first = s.firstPaidOrder(me);
                return ok(object("firstOrder", first, "payStatus", first.equals("0") ? 0 : 1, "roomId", (int) r.num("room_id", 0)));
            }
            case "api/guide/receiveGifts": {
                if (me.guideGift) return answer(400, "Already received", null);
                me.guideGift = true;
                me.bag.merge("1", 1, Integer::sum);
                return ok(object("gift_id", "1", "gift_name", "Rose", "gift_num", 1));
            }
            default:
                return null;
        }
    }

    /** 礼包里的一种礼物 {id, 个数}：名字、图和个数。 */
    private Map<String, Object> packageGift(String[] g, String base) {
        Map<String, Object> gift = s.gifts.get(g[0]);
        return object("name", gift.get("name"), "pic", base + gift.get("pic"), "num", Integer.parseInt(g[1]));
    }

    /** 记一笔收入的兑换或提现：说明、明细、收入的变动和状态（0 处理中，1 完成）。 */
    private static void logIncome(User u, String descript, String descript2, long change, int status) {
        u.incomeLog.add(0, object("descript", descript, "descript2", descript2, "trade_date", State.time(System.currentTimeMillis()),
                "incomeGold", String.valueOf(change), "status", status, "statusDes", status == 1 ? "Done" : "Processing"));
    }

    /** 转盘的 8 格：id 从 first+1 起，空格 gift_id 0、value 0。 */
    private List<Map<String, Object>> dialSlots(String[][] slots, int first, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            Map<String, Object> g = s.gifts.get(slots[i][0]);
            int value = Integer.parseInt(slots[i][1]);
            out.add(object("id", first + i + 1, "name", g == null ? "Nothing" : g.get("name"), "pic", base + (g == null ? "files/coin.png" : g.get("pic")),
                    "value", value, "gift_id", Integer.parseInt(slots[i][0]), "gold", g == null ? 0 : Integer.parseInt((String) g.get("price")) * value));
        }
        return out;
    }
}
