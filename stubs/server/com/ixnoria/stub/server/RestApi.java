// Stand-in for the app's own server (not available): the newer JSON API that the app reaches through Retrofit
// (HttpApiService paths). Answers are {"code":200,"msg":…,"data":…}; a request without a valid
// "Authorization: Bearer <LoginToken>" gets code 300 (log in again), except api/demo/no_login.
package com.ixnoria.stub.server;

import com.ixnoria.stub.server.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ixnoria.stub.server.J.l;
import static com.ixnoria.stub.server.J.o;

final class RestApi {

    private final State s;

    RestApi(State state) {
        this.s = state;
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        return o("code", code, "msg", msg, "data", data);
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
        String f = r.base + "files/";
        if (path.startsWith("api/recharge/serGiftPackage/")) {
            Map<String, Object> order = s.orders.get(path.substring(path.lastIndexOf('/') + 1));
            if (order == null || !Boolean.TRUE.equals(order.get("paid"))) return answer(400, "The order is not paid", null);
            return ok(o("array_data", l(), "room_id", 0));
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
            case "api/guide/guide_msg":
                return ok(null);
            case "api/recharge/rg_giftConfigure":
            case "api/recharge/newGuideRecharge": {
                Map<String, Object> item = o("price", "0.99", "currencyCode", "USD", "dou", "60", "product_id", "1",
                        "google_play_product_id", "coins_60", "gift_package", l(o("name", "Rose", "pic", f + "gift_1.png", "num", 10)),
                        "additional", o("name", "Heart", "pic", f + "gift_2.png", "num", 1));
                return ok(path.endsWith("newGuideRecharge") ? item : o("array_data", l(item)));
            }
            case "api/rongCloud/register":
                return ok(o("token", me.id + ":" + UUID.randomUUID().toString().substring(0, 8)));
            case "api/user/getUserInfo": {
                User u = s.user(r.get("userId"));
                if (u == null) return answer(400, "No such user", null);
                Object avatar = s.json(u, me, r.base, "").get("avatar");
                return ok(o("id", u.id, "nickname", u.nickname, "head_img", avatar, "pic", avatar));
            }
            case "api/toplist/contribution/tag":
                return ok(o("array_data", l(o("name", "Day", "code", "day"), o("name", "Week", "code", "week"), o("name", "All", "code", "total"))));
            case "api/toplist/contribution": {
                List<Object> list = l();
                Map<String, Long> c = s.gifted(String.valueOf(r.num("anchor_id", 0)), false, State.since(r.get("code")));
                for (Map.Entry<String, Long> e : c.entrySet()) {
                    User u = s.user(e.getKey());
                    Map<String, Object> j = s.json(u, me, r.base, "");
                    list.add(o("id", u.id, "nickname", u.nickname, "avatar", j.get("avatar"), "richlevel", u.richLevel(), "gender", Integer.parseInt(u.gender), "score", e.getValue()));
                }
                return ok(o("array_data", list));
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
                List<Object> list = l();
                for (User u : users) {
                    if (!rich && !u.anchor) continue;
                    list.add(o("id", Integer.parseInt(u.id), "is_open", u.live ? 1 : 0, "nickname", u.nickname,
                            "head_img", s.json(u, me, r.base, "").get("avatar"), "rich_level", u.richLevel(),
                            "follow", me.follows.contains(u.id) ? 1 : 0, "income_gold", since > 0 ? gifted.get(u.id) : u.income,
                            "cost_gold", since > 0 ? gifted.get(u.id) : u.consume));
                }
                return ok(o("array_data", list));
            }
            case "api/topList/liveTagShow":
                return ok(o("liveRange", l(o("name", "Day", "url", "", "code", "getLiveDay"), o("name", "Week", "url", "", "code", "getLiveWeek"),
                        o("name", "All", "url", "", "code", "getLiveTotal")), "richRange", l(o("name", "Day", "url", "", "code", "userRichDay"),
                        o("name", "Week", "url", "", "code", "userRichWeek"), o("name", "All", "url", "", "code", "userRichTotal"))));
            case "api/public/clientItem":
                return ok(o("firstOrder", "0", "invite_friend", 1, "payStatus", 0));
            case "api/public/configUrl": {
                Map<String, Object> urls = o();
                for (String k : new String[]{"badge", "crystal", "grade", "recharge", "vipmall", "protocol", "protocol_anchor",
                        "protocol_pact", "protocol_privacy", "protocol_signoff", "friend", "liveshare", "treasureBox",
                        "userProtocol", "payProtocol"}) urls.put(k, r.base + "h5/" + k + ".html");
                return ok(urls);
            }
            case "api/public/hotWords":
                return ok(o("array_data", l(o("words", "Hello"), o("words", "Nice show"), o("words", "Follow me"))));
            case "api/public/chatPrivileges":
                return ok(o("status", 1));
            case "api/boxDraw/getLotteryInfo":
                return ok(o("lotteryDate", State.day(), "seniorAwardPoolGold", "0", "winnerNickName", "", "drawRecordNum", 0, "unWinnerNickNames", l()));
            case "api/dial/index": {
                List<Object> common = l(), vip = l();
                for (Map<String, Object> g : s.gifts.values()) {
                    Map<String, Object> item = o("id", Integer.parseInt((String) g.get("id")), "name", g.get("name"), "pic", r.base + g.get("pic"),
                            "value", 1, "gift_id", Integer.parseInt((String) g.get("id")), "gold", Integer.parseInt((String) g.get("price")));
                    common.add(item);
                    vip.add(item);
                }
                return ok(o("common", common, "vip", vip, "record", l(), "dialTimes", me.draws));
            }
            case "api/dial/dial": {
                int num = (int) r.num("num", 1);
                if (num < 1 || me.draws < num) return answer(400, "No chances left", null);
                me.draws -= num;
                me.gold += num;
                List<Object> rs = l();
                for (int i = 0; i < num; i++) rs.add(o("value", 1, "id", 1, "pic", f + "coin.png", "name", "Coin", "gift_id", 0, "gold", 1));
                return ok(o("maxValueId", 1, "residueTimes", me.draws, "radio", l(), "rs", rs));
            }
            case "api/dial/exchangeStatus":
                return ok(o("status", 0));
            case "api/dial/exchangeIndex":
                return ok(o("time", State.day(), "myTicket", 0, "data", l()));
            case "api/dial/exchange":
                return answer(400, "Not enough tickets", null);
            case "api/dial/explain":
                return ok(o("array_data", l(o("title", "Lucky wheel", "description", "Every 100 coins of gifts give one turn."))));
            case "api/dial/record":
            case "api/vitality/vitalityLog":
                return ok(o("array_data", l()));
            case "api/dial/dialGift": {
                List<Object> list = l();
                for (Map<String, Object> g : s.gifts.values()) {
                    list.add(o("price", Integer.parseInt((String) g.get("price")), "id", Integer.parseInt((String) g.get("id")),
                            "pic", r.base + g.get("pic"), "name", g.get("name"), "gift_type", 0, "small_pic", r.base + g.get("pic")));
                }
                return ok(o("array_data", list));
            }
            case "api/vitality/content":
            case "api/vitality/exchangeGold":
            case "api/vitality/exchangeMoney": {
                if (path.endsWith("exchangeGold")) {
                    long gold = r.num("gold", 0);
                    if (gold <= 0 || gold > me.income) return answer(400, "Not enough income", null);
                    me.income -= gold;
                    me.gold += gold;
                } else if (path.endsWith("exchangeMoney")) {
                    return answer(400, "Withdrawal is not available", null);
                }
                return ok(o("can_carry_energy", String.valueOf(me.income), "gold", (double) me.income, "amount", me.income / 100.0,
                        "is_exchange", 1, "familyid", "0", "realname", me.realname, "cardId", me.cardId, "account", me.alipay));
            }
            case "api/room/wheatTime":
                return ok(o("list", l(o("duration", 3), o("duration", 5), o("duration", 10))));
            case "api/guide/cozyMsg":
                return ok(o("firstOrder", "0", "payStatus", 0, "roomId", (int) r.num("room_id", 0)));
            case "api/guide/receiveGifts": {
                if (me.guideGift) return answer(400, "Already received", null);
                me.guideGift = true;
                me.bag.merge("1", 1, Integer::sum);
                return ok(o("gift_id", "1", "gift_name", "Rose", "gift_num", 1));
            }
            default:
                return null;
        }
    }
}
