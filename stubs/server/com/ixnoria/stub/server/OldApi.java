// Stand-in for the app's own server (not available): the old-style API under {base}api/<name> (the IpAddressContant
// URLs). Answers are the envelope {"ResultCode":"Success"|"Fail","ResultMsg":…,"ResultData":…} plus the extra top-level
// fields the app's beans read; signs are checked the way each caller computes them; "login expired" failures carry
// "(300)" in ResultMsg, as BaseModel.loginExpire() reads it. A Google Play purchase is never completed here.
package com.ixnoria.stub.server;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.stub.server.State.RedPacket;
import com.ixnoria.stub.server.State.User;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.ixnoria.stub.server.Json.array;
import static com.ixnoria.stub.server.Json.object;

final class OldApi {

    interface Handler {
        Object handle(Req r);
    }

    /** 每日充值奖励的各档（当天充值的豆数）。 */
    private static final Integer[] DAILY_CHARGE_TASKS = {60, 300};

    /** 新用户注册赠送的金币（登录应答的 handselGold*）。 */
    static final long NEW_USER_COINS = 100;

    private final State s;
    private final RoomSocket rooms;
    private final Map<String, Handler> table = new HashMap<>();

    OldApi(State state, RoomSocket rooms) {
        this.s = state;
        this.rooms = rooms;
        // 账号
        table.put("login", this::login);
        table.put("oauth_login", this::login);
        table.put("register", this::register);
        for (String n : new String[]{"sms_code", "send_sms_code", "sms_api"}) table.put(n, this::sms);
        table.put("reset_pwd", this::resetPwd);
        table.put("url_reset_password", this::resetPwdByAccountKit);
        table.put("account_kit", this::accountKit);
        table.put("account_kit_validate", this::accountKit);
        table.put("account_bind", this::accountBind);
        table.put("id_verify", this::idVerify);
        for (String n : new String[]{"bind_mobile", "bind_phone", "bind_phone_alt"}) table.put(n, this::bindMobile);
        table.put("check_state", r -> ok(object("audit_status", "0", "youxi_status", "0", "miliao_status", "0")));
        table.put("check_info", r -> ok(object("audit_status", "0", "youxi_status", "0", "miliao_status", "0")));
        table.put("member_api", this::memberApi);
        for (String n : new String[]{"echo", "server_time", "server_timestamp"}) table.put(n, r -> object("ResultCode", "Success", "timestamp", s.stamp()));
        // TimeModel / LiveMasterSingleActivity 把不带 Success 的应答当作时间戳
        table.put("timestamp", r -> object("timestamp", s.stamp()));
        table.put("check_timestamp", r -> object("timestamp", s.stamp()));
        // 资料、关注
        for (String n : new String[]{"user_info", "user_card", "user_pop_card", "other_user_info", "other_info",
                "one_to_one_anchor_info", "search", "search_room", "search_user"}) table.put(n, this::userCard);
        table.put("modify", this::modify);
        table.put("modify_info", this::modify);
        table.put("user_action", this::userLists);
        table.put("follow_api", this::userLists);
        table.put("action", this::userLists);
        table.put("base", this::userLists);
        table.put("api_base", this::userLists);
        table.put("focus", this::focus);
        table.put("user_focus", this::focus);
        table.put("report", this::report);
        table.put("request", this::request);
        table.put("one_to_one", this::userLists);
        table.put("label_list", r -> ok(labels(true)));
        table.put("recommend_label", r -> ok(labels(false)));
        // 房间、直播
        table.put("room_action", this::userLists);
        table.put("live_state", this::liveState);
        table.put("start_live", this::startLive);
        table.put("living_off", this::livingOff);
        table.put("game_list", this::games);
        table.put("room_game_list", this::games);
        table.put("lianmai", this::userLists);
        // PK 连胜和打完的 PK（pk_record 的 userid 是 code）
        table.put("pk_win_count", r -> {
            User me = who(r);
            return ok(object("PKWinCount", me == null ? 0 : me.pkWins()));
        });
        table.put("pk_record", r -> {
            User me = s.byCode(r.get("userid"));
            return ok(me == null ? array() : me.pkRecord);
        });
        table.put("lianmai_tips", r -> ok(object("list", array("Sing a song", "Say hello", "Dance"))));
        table.put("lianmai_punish", r -> ok(object("list", array("Sing a song", "Ten push-ups", "Funny face"))));
        table.put("kw_bin", r -> object("ResultCode", "Success", "ResultData", r.base + "files/kw.bin", "FileSize", StubServer.TRACK_DATA.length, "ResultCofig", ""));
        table.put("banner_list", r -> ok(array(object("id", "1", "title", "Welcome", "imgurl", r.base + "files/banner_1.png", "gotourl", r.base + "h5/welcome.html"))));
        table.put("activity", r -> ok(array(object("img_url", r.base + "files/activity_1.png", "type", "1", "href", r.base + "h5/activity.html", "title", "Activity"),
                object("img_url", r.base + "files/activity_jackpot.png", "type", "4", "href", "", "title", "Jackpot"))));
        table.put("hongbao_config", r -> object("ResultCode", "Success", "gift_packs_img", r.base + "files/first_pay.png", "Img", "",
                "ResultData", array(object("ID", r.get("type"), "PayType", "1", "RechargeAmount", 6, "GetGold", "60", "GiveGold", "60"))));
        table.put("api", this::api);
        // 礼物、金币、背包
        table.put("gift_list", this::giftList);
        table.put("knapsack", this::knapsack);
        table.put("balance", this::balance);
        table.put("level_res", this::levelRes);
        table.put("room_sign", this::sign);
        table.put("sign_reward", this::sign);
        table.put("bag_msg", this::bag);
        table.put("bag_select", this::bag);
        // 红包
        table.put("grab_red_list", this::grabList);
        for (String n : new String[]{"room_red_pack", "red_pack_list", "open_red_bag", "redbag_condition", "bag_condition"}) table.put(n, this::redBag);
        // 支付（谷歌支付永远不算完成）
        table.put("pay", this::pay);
        table.put("complete_order", r -> fail("The purchase could not be verified; the order stays unpaid"));
        table.put("third_pay", this::thirdPay);
    }

    Object handle(String name, Req r) {
        Handler h = table.get(name);
        return h == null ? null : h.handle(r);
    }

    // ---- 信封 ----

    static Map<String, Object> ok(Object data, Object... extra) {
        Map<String, Object> m = object("ResultCode", "Success", "ResultMsg", "ok", "ResultData", data);
        m.putAll(object(extra));
        return m;
    }

    static Map<String, Object> okMsg(String msg, Object data) {
        Map<String, Object> m = ok(data);
        m.put("ResultMsg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return object("ResultCode", "Fail", "ResultMsg", msg);
    }

    private static Map<String, Object> expired() {
        return fail("Login expired, please log in again (300)");
    }

    private static Map<String, Object> signError() {
        return fail("Sign error");
    }

    private String chat(Req r) {
        return r.host + ":" + rooms.port();
    }

    /** 请求者：带了 token 就按 token（失效时为 null，即要重新登录），否则按 code、signkey（即用户 id）、userid/selfid 等参数。 */
    private User who(Req r) {
        if (!r.get("token").isEmpty()) return s.byToken(r.get("token"));
        User u = s.byCode(r.get("code"));
        for (String k : new String[]{"signkey", "userid", "userId", "user_id", "selfid"}) {
            if (u == null) u = s.user(r.get(k));
        }
        return u;
    }

    private Map<String, Object> json(User u, User viewer, Req r) {
        return s.json(u, viewer, r.base, chat(r));
    }

    private List<Object> list(List<User> users, User viewer, Req r) {
        List<Object> out = new ArrayList<>();
        int size = (int) r.num("pagesize", 20), page = (int) Math.max(1, r.num("page", 1));
        for (int i = (page - 1) * size; i < users.size() && i < page * size; i++) out.add(json(users.get(i), viewer, r));
        return out;
    }

    private static String signKey() {
        return IpAddressContant.SIGN_KEY;
    }

    // ---- 账号 ----

    private Map<String, Object> loginAnswer(User u, Req r, boolean isNew) {
        List<Object> versions = array();
        if (r.num("versions", s.version) < s.version) {
            versions.add(object("id", "1", "platform", "103", "minimum_version", "0", "current_version", String.valueOf(s.version),
                    "update_content", "New version", "update_address", r.base + "files/app.apk", "operation_status", "1"));
        }
        return object("ResultCode", "Success", "ResultMsg", "ok", "isNewRegistered", isNew,
                "handselGoldStatus", isNew ? "1" : "0", "handselGoldAmount", isNew ? String.valueOf(NEW_USER_COINS) : "0",
                "handselYundouStatus", "0", "handselYundouAmount", "0",
                "ResultToken", object("LoginToken", u.token, "ExpireAbsTime", "0"), "Versions", versions,
                "ResultData", array(json(u, u, r)));
    }

    /** LOGIN_URL / OAUTH_LOGIN_URL：p 里的 action 为 login、auto-login、oauth-login、oauth-login-qq。 */
    private Object login(Req r) {
        if (!r.signedBefore(signKey())) return signError();
        String action = r.get("action");
        User u;
        boolean created = false;
        if (action.equals("login")) {
            u = s.byPhone(r.get("username"));
            if (u == null || !u.pwd.equalsIgnoreCase(r.get("pwd"))) return fail("Wrong account or password");
            s.newSession(u);
        } else if (action.equals("auto-login")) {
            u = s.byToken(r.get("token"));
            if (u == null) return expired();
        } else if (action.startsWith("oauth-login")) {
            String id = action.equals("oauth-login-qq") ? r.get("openid") : r.get("code");
            try {
                if (!action.equals("oauth-login-qq")) id = Req.dec(Req.dec(id));
            } catch (IllegalArgumentException e) {
                return fail("Authorization failed");
            }
            if (id.isEmpty()) return fail("Authorization failed");
            String key = r.get("platform") + ":" + id;
            u = s.bySocial(key);
            if (u == null) {
                u = s.create("", "", r.get("nick"), r.get("gender").equals("女") ? "2" : "1");
                u.social = key;
                u.gold = NEW_USER_COINS;
                created = true;
            }
            s.newSession(u);
        } else {
            return fail("Unknown action");
        }
        if (!r.get("language").isEmpty()) u.language = r.get("language");
        return loginAnswer(u, r, created);
    }

    /** REGISTER_URL：手机号 + 短信验证码（p，action=reg），或 Account Kit 验证过的号码（查询串，昵称不参与签名）。 */
    private Object register(Req r) {
        String phone, pwd, nickname = r.get("nickname"), avatar = "";
        if (!r.get("request_id").isEmpty()) {
            if (!r.signedBefore(signKey(), "nickname")) return signError();
            phone = s.accountKit.get(r.get("request_id"));
            if (phone == null) return fail("Phone number not verified");
            pwd = r.get("password");
            // 这一路的昵称是 MD5Util.encodeNickname 编码过的，头像地址是 encrypt(encrypt(地址))（没选头像时为 "null"）
            if (!nickname.isEmpty()) nickname = Req.dec(nickname);
            if (!r.get("avatar").isEmpty() && !r.get("avatar").equals("null")) avatar = Req.dec(Req.dec(r.get("avatar")));
        } else {
            if (!r.signedBefore(signKey())) return signError();
            phone = r.get("uname");
            if (!s.smsOk(phone, r.get("code"))) return fail("Wrong verification code");
            pwd = r.get("upwd");
        }
        if (phone.isEmpty() || pwd.isEmpty()) return fail("Phone number and password are required");
        if (s.byPhone(phone) != null) return fail("This phone number is already registered");
        User u = s.create(phone, pwd, nickname, r.get("gender"));
        u.avatar = avatar;
        u.gold = NEW_USER_COINS;
        s.newSession(u);
        return loginAnswer(u, r, true);
    }

    /** 发短信验证码：p（smscode-send，签名在前缀上）或查询串（smscode，sign=md5(class+mobile+time+key)）。 */
    private Object sms(Req r) {
        String phone = r.get("mobile"), cls = r.get("class");
        boolean signed = r.get("action").equals("smscode-send") ? r.signedBefore(signKey())
                : r.signIs(cls + phone + r.get("time") + signKey()) || r.signIs(cls + phone + r.get("time") + IpAddressContant.SIGN_SECRET);
        if (!signed) return signError();
        if (phone.isEmpty()) return fail("Phone number is required");
        boolean known = s.byPhone(phone) != null;
        if (cls.equals("reg") && known) return fail("This phone number is already registered");
        if (cls.equals("resetpwd") && !known) return fail("This phone number is not registered");
        s.sendSms(phone);
        return okMsg("Verification code sent", "");
    }

    private Object resetPwd(Req r) {
        if (!r.signedBefore(signKey())) return signError();
        User u = s.byPhone(r.get("mobile"));
        if (u == null) return fail("This phone number is not registered");
        if (!s.smsOk(u.phone, r.get("code"))) return fail("Wrong verification code");
        u.pwd = r.get("upwd");
        return okMsg("Password changed", "");
    }

    private Object resetPwdByAccountKit(Req r) {
        if (!r.signedBefore(IpAddressContant.APP_KEY)) return signError();
        User u = s.byPhone(String.valueOf(s.accountKit.get(r.get("request_id"))));
        if (u == null) return fail("This phone number is not registered");
        if (!r.get("password1").equals(r.get("password2"))) return fail("The passwords differ");
        u.pwd = r.get("password1");
        return okMsg("Password changed", "");
    }

    /** Account Kit 的短信验证（validateAccessToken）：记下 request id 对应的号码。 */
    private Object accountKit(Req r) {
        if (!r.signedBefore(signKey())) return signError();
        if (r.get("account_id").isEmpty() || !r.get("account_id").equals(signedIn(r.get("token")))) return fail("Phone number not verified");
        String id = "AK" + (s.accountKit.size() + 1);
        s.accountKit.put(id, r.get("account_id"));
        return object("ResultCode", "Success", "ResultMsg", "ok", "request", object("id", id, "timestamp", s.stamp()));
    }

    private Object accountBind(Req r) {
        if (!r.signedSorted(signKey())) return signError();
        User u = who(r);
        String phone = s.accountKit.get(r.get("request_id"));
        if (u == null) return expired();
        if (phone == null) return fail("Phone number not verified");
        u.phone = phone;
        return object("ResultCode", "Success", "ResultMsg", "Phone number bound", "phone", object("number", phone));
    }

    /** 第三方登录 SDK 发给这个账号的 token（登录替身发 "token-" + 账号）：返回账号；不是它发的返回 null。 */
    private static String signedIn(String token) {
        return token.startsWith("token-") && token.length() > 6 ? token.substring(6) : null;
    }

    /** QQ 开放平台（app 的设置 qq.graph 指到这里）：oauth2.0/me 按登录 token 给 openid、unionid，user/get_user_info 给该 openid 的资料。 */
    Object qqGraph(String path, Req r) {
        String openid = signedIn(r.get("access_token"));
        if (openid == null) return object("error", 100016, "error_description", "access token check failed");
        if (path.endsWith("/me")) return object("client_id", "QQ_APP_ID", "openid", openid, "unionid", Req.md5("QQ_APP_ID" + openid));
        if (!openid.equals(r.get("openid"))) return object("ret", 100008, "msg", "openid does not match the token");
        return object("ret", 0, "msg", "", "nickname", "QQ" + openid.replaceAll("[^0-9A-Za-z]", ""), "gender", "男", "province", "", "city", "",
                "figureurl_qq_2", r.base + "files/qq_" + openid + ".png");
    }

    private Object idVerify(Req r) {
        if (!r.signedBefore(signKey())) return signError();
        User u = who(r);
        if (u == null) return expired();
        if (r.get("id_card").isEmpty() || r.get("id_name").isEmpty()) return fail("Name and ID number are required");
        u.verified = true;
        return okMsg("Verified", "");
    }

    /** 绑定/换绑手机：mobile、smscode 是编码过的（encode 或 encrypt，同一编码）；或 Account Kit 的表单（sign 为排序签名）。 */
    private Object bindMobile(Req r) {
        User u = who(r);
        if (u == null) return expired();
        if (!r.get("request_id").isEmpty()) {
            if (!r.signedSorted(signKey())) return signError();
            // Account Kit 换绑：先以现号码登录解绑（得到下一步的请求 id），再以新号码登录绑定
            String phone = r.get("account_id");
            if (!phone.equals(signedIn(r.get("access_token")))) return fail("Phone number not verified");
            if (r.get("scene").equals("UNBIND_PHONE_NUMBER")) {
                if (!phone.equals(u.phone)) return fail("This is not the bound phone number");
                String id = "AK" + (s.accountKit.size() + 1);
                s.accountKit.put(id, "unbind:" + u.id);
                u.phone = "";
                return object("ResultCode", "Success", "ResultMsg", "Phone number unbound", "request", object("id", id, "timestamp", s.stamp()));
            }
            // 没绑过手机的首次绑定没有前一步，请求 id 为 "0"
            boolean first = u.phone.isEmpty() && r.get("request_id").equals("0");
            if (!first && !("unbind:" + u.id).equals(s.accountKit.put(r.get("request_id"), ""))) return fail("Please verify the bound phone number first");
            if (s.byPhone(phone) != null) return fail("This phone number is already bound");
            u.phone = phone;
            return object("ResultCode", "Success", "ResultMsg", "Phone number bound", "phone", object("number", phone));
        }
        String phone, code, old;
        try {
            phone = Req.dec(r.get("mobile"));
            code = Req.dec(r.get("smscode"));
            old = Req.dec(r.get("umsmscode"));
        } catch (IllegalArgumentException e) {
            return fail("Bad parameters");
        }
        if (!s.smsOk(phone, code)) return fail("Wrong verification code");
        if (r.get("action").equals("mobile-upd") && !s.smsOk(u.phone, old)) return fail("Wrong verification code for the bound phone number");
        if (s.byPhone(phone) != null && s.byPhone(phone) != u) return fail("This phone number is already bound");
        u.phone = phone;
        return okMsg("Phone number bound", "");
    }

    private Object memberApi(Req r) {
        User u = who(r);
        if (u == null) return expired();
        if (!r.signIs(r.get("code") + r.get("language") + r.get("timestamp") + IpAddressContant.SIGN_SALT)) return signError();
        u.language = r.get("language");
        return okMsg("ok", "");
    }

    // ---- 资料、关注、列表 ----

    /** 用户卡片、他人资料、搜索：otherid（0 为自己），或 key（关键词的 md5、编码过的 id、id 的 md5 或原文）。 */
    private Object userCard(Req r) {
        User viewer = who(r);
        List<User> found = new ArrayList<>();
        String key = r.get("key");
        if (!key.isEmpty()) {
            for (User u : s.all()) {
                String dec = null;
                try {
                    dec = Req.dec(key);
                } catch (IllegalArgumentException ignored) {
                }
                if (key.equals(u.id) || key.equalsIgnoreCase(Req.md5(u.id)) || key.equalsIgnoreCase(Req.md5(u.nickname))
                        || u.id.equals(dec) || key.equalsIgnoreCase(u.nickname)) found.add(u);
            }
        } else {
            String other = r.get("otherid");
            User u = other.isEmpty() || other.equals("0") ? viewer : s.user(other);
            if (u != null) found.add(u);
        }
        if (found.isEmpty()) return fail("No result");
        List<Object> data = list(found, viewer, r);
        return ok(data, "ResultHz", array(), "PageInfo", object("pagecurrent", 1, "pagecount", 1, "totalcount", data.size()));
    }

    /** MODIFY_URL / MODIFY_INFO_URL：昵称（非首次要金币）、签名、性别，或上传头像。 */
    private Object modify(Req r) {
        User u = s.user(r.get("userid"));
        if (u == null || (!r.get("token").isEmpty() && s.byToken(r.get("token")) != u)) return expired();
        String cls = r.get("class"), time = r.get("time");
        if (cls.equals("avatar")) {
            if (!r.signIs(u.id + "avatar" + time + IpAddressContant.MODIFY_KEY)) return signError();
            u.avatar = r.base + "files/avatar_" + u.id + "_" + time + ".png";
            return object("ResultCode", "Success", "ResultMsg", "Avatar changed", "Domain", r.base, "Avatar", u.avatar,
                    "AvatarThum", u.avatar, "AvatarMiddle", u.avatar, "AvatarSmall", u.avatar);
        }
        if (cls.equals("gender")) {
            if (!r.signIs(u.id + "nick" + time + IpAddressContant.MODIFY_KEY)) return signError();
            u.gender = r.get("value");
            return okMsg("Saved", "");
        }
        if (!r.signIs(u.id + cls + time + IpAddressContant.SIGN_SECRET)) return signError();
        String value = r.get("value").trim();
        if (value.isEmpty()) return fail("Must not be empty");
        if (cls.equals("nick")) {
            if (!u.nickFree && !s.pay(u, 100)) return fail("Not enough coins");
            u.nickFree = false;
            u.nickname = value;
        } else if (cls.equals("signature")) {
            u.signature = value;
        } else {
            return fail("Unknown field");
        }
        return okMsg("Saved", "");
    }

    /** 关注/粉丝列表、房间列表（热门、1v1、关注的主播）、通话记录、连麦主播、主播资料等：按 action 分。 */
    private Object userLists(Req r) {
        User me = who(r);
        String action = r.get("action"), module = r.get("module");
        User other = s.user(r.get("otherid"));
        if (other == null) other = me;
        if (action.equals("follow-list") && r.get("otherid").isEmpty()) {
            // 关注 tab：关注的主播，按房间列表给
            if (me == null) return expired();
            List<User> list = new ArrayList<>();
            for (String id : me.follows) if (s.user(id) != null && s.user(id).anchor) list.add(s.user(id));
            return rooms(list, me, r);
        }
        switch (action) {
            case "follow-list":
            case "fans-list": {
                if (other == null) return expired();
                List<User> list = new ArrayList<>();
                if (action.equals("fans-list")) list.addAll(s.fansOf(other.id));
                else for (String id : other.follows) if (s.user(id) != null) list.add(s.user(id));
                List<Object> data = list(list, me, r);
                return ok(data, "PageInfo", array(object("totalcount", String.valueOf(list.size()), "pagecurrent", r.get("page"), "pagecount", "1")));
            }
            case "follow_batch": {
                if (me == null) return expired();
                if (!r.signIs("add" + r.get("selfid") + r.get("otherid") + r.get("time") + IpAddressContant.SIGN_SALT)) return signError();
                // otherid：选中的用户 id 以 "|" 连接，没选的为 0
                for (String id : r.get("otherid").split("\\|")) if (s.user(id) != null && !id.equals(me.id)) me.follows.add(id);
                return okMsg("Followed", "");
            }
            case "share": {
                if (me == null) return expired();
                return object("ResultCode", "Success", "ResultMsg", "ok", "Reultimes", "1");
            }
            case "room-list": {
                // type=hot 按主播收入，type=new 按开播时间
                List<User> live = s.anchors("1", true);
                boolean newest = r.get("type").equals("new");
                live.sort((x, y) -> newest ? Long.compare(y.liveStart, x.liveStart) : Long.compare(y.income, x.income));
                return rooms(live, me, r);
            }
            case "getRoomList":
                return rooms(s.anchors("3", false), me, r);
            case "online-anchor-list": {
                List<Object> data = array();
                for (User a : s.anchors("1", true)) {
                    if (a != me && a.live) data.add(object("id", a.id, "room_id", a.id, "nickname", a.nickname, "avatar", json(a, me, r).get("avatar")));
                }
                return ok(data);
            }
            case "getCallList":
                if (me == null) return expired();
                return ok(me.calls);
            case "getLabelList":
                if (me == null) return expired();
                return ok(State.labels(me));
            case "daily-charge": {
                // 今天已付订单的豆数，够一档即完成，每档每天领一次
                if (me == null) return expired();
                long beans = s.paidBeans(me, State.day());
                List<Object> tasks = array();
                for (int t : DAILY_CHARGE_TASKS) {
                    tasks.add(object("beans", t, "completed", beans >= t ? 1 : 0, "received", me.dailyRewards.contains(State.day() + ":" + t) ? 1 : 0,
                            "reward", array(object("num", "10", "img", r.base + "files/gift_1.png"))));
                }
                return ok(object("recharged_beans", beans, "task", tasks));
            }
            case "daily-charge-reward": {
                // 奖励：10 朵玫瑰进背包
                if (me == null) return expired();
                int t = (int) r.num("beans", 0);
                if (!Arrays.asList(DAILY_CHARGE_TASKS).contains(t) || s.paidBeans(me, State.day()) < t) return fail("The recharge for this reward is not reached yet");
                if (!me.dailyRewards.add(State.day() + ":" + t)) return fail("Already received");
                me.bag.merge("1", 10, Integer::sum);
                return okMsg("Received", "");
            }
            case "setvideo":
            case "videostatus":
                if (me == null) return expired();
                if (action.equals("setvideo")) {
                    if (r.get("video").isEmpty()) return fail("No video");
                    me.videoThumb = r.get("thumbnail");
                    me.video = r.get("video");
                }
                // 传过的视频在审核中（status 0）
                return object("ResultCode", "Success", "ResultMsg", "ok", "Info", me.video.isEmpty() ? array() : array(object("thumbnail", me.videoThumb, "video", me.video, "status", 0)),
                        "ThumUrl", me.videoThumb, "Url", me.video);
            default:
                if (!action.isEmpty() && (module.equals("anchor") || action.equals("anchordata") || action.startsWith("set"))) return anchorInfo(r, me);
                return fail("Unknown action");
        }
    }

    private Map<String, Object> rooms(List<User> list, User me, Req r) {
        List<Object> data = list(list, me, r);
        return ok(data, "IsChange", 0, "DMConfig", array(object("type", "0", "title", "Room barrage"), object("type", "1", "title", "World barrage")),
                "PageInfo", object("pagecurrent", r.get("page"), "pagecount", 1 + list.size() / 20, "totalcount", list.size()));
    }

    /** 主播资料（anchordata）及其各项设置（setlovewear、setLoveChat、setManifesto、setLabel、setLiveTime、setStarBean、setage）。 */
    private Object anchorInfo(Req r, User me) {
        if (me == null) return expired();
        switch (r.get("action")) {
            case "anchordata": {
                User a = r.get("anchor_id").isEmpty() ? me : s.user(r.get("anchor_id"));
                if (a == null) return fail("No such anchor");
                return ok(object("video_status", a.video.isEmpty() ? -1 : 0, "get_bean", a.callPrice, "love_chat", a.loveChat, "manifesto", a.manifesto,
                        "age", a.age, "video_description", "", "love_wear", a.loveWear, "start_time", a.startTime,
                        "end_time", a.endTime, "label", State.labels(a)));
            }
            case "setlovewear": me.loveWear = r.get("content"); break;
            case "setLoveChat": me.loveChat = r.get("content"); break;
            case "setManifesto": me.manifesto = r.get("content"); break;
            case "setStarBean": me.callPrice = r.get("starBean"); break;
            case "setage": me.age = r.get("age"); break;
            case "setLiveTime": me.startTime = r.get("startTime"); me.endTime = r.get("endTime"); break;
            case "setLabel":
                me.labels.clear();
                if (!r.get("label").isEmpty()) me.labels.addAll(Arrays.asList(r.get("label").split(",")));
                break;
            default:
                return fail("Unknown action");
        }
        return okMsg("Saved", "");
    }

    private static List<Object> labels(boolean resp) {
        List<Object> out = array();
        for (int i = 1; i <= 6; i++) {
            out.add(resp ? object("ID", String.valueOf(i), "label", "Label " + i, "hasChoose", 0)
                    : object("id", String.valueOf(i), "name", "Label " + i, "label", "Label " + i));
        }
        return out;
    }

    /** 关注房间（FOCUS_URL，sign=md5("add"+userid+roomid+time+key)）或关注/取消关注用户（sign=encode(动作+selfid+otherid+time+secretKey)）。 */
    private Object focus(Req r) {
        boolean add;
        User me, target;
        if (r.get("roomid").isEmpty()) {
            add = r.get("action").equals("add");
            if (!r.get("sign").equals(Req.enc(r.get("action") + r.get("selfid") + r.get("otherid") + r.get("time") + IpAddressContant.secretKey))) return signError();
            me = s.user(r.get("selfid"));
            target = s.user(r.get("otherid"));
        } else {
            add = true;
            if (!r.signIs("add" + r.get("userid") + r.get("roomid") + r.get("time") + signKey())) return signError();
            me = s.user(r.get("userid"));
            target = s.user(r.get("roomid"));
        }
        if (me == null) return expired();
        if (target == null || target == me) return fail("No such user");
        if (add) me.follows.add(target.id);
        else me.follows.remove(target.id);
        return okMsg(add ? "Followed" : "Unfollowed", "");
    }

    private Object report(Req r) {
        User me = who(r);
        if (me == null) return expired();
        if (!r.signIs(r.get("userid") + r.get("roomid") + Req.enc(r.get("class")) + r.get("time") + IpAddressContant.SIGN_SECRET)) return signError();
        s.reports.add(object("from", me.id, "userid", r.get("userid"), "roomid", r.get("roomid"), "class", r.get("class"), "time", r.get("time")));
        return okMsg("Report received", "");
    }

    /** REQUEST_URL：申请成为主播（国内、海外）、上传图片、上传视频。 */
    private Object request(Req r) {
        User me = who(r);
        String action = r.get("action");
        // 上传图片；注册页的头像上传时还没有账号，认 Account Kit 验证过的号码（signkey）
        if (action.equals("upload-image") && !r.files.isEmpty() && (me != null || s.accountKit.containsValue(r.get("signkey")))) {
            return ok(r.base + "files/upload_" + (me != null ? me.id : Req.md5(r.get("signkey"))) + "_" + System.currentTimeMillis() + ".png");
        }
        if (me == null) return expired();
        if (action.equals("live_apply") || action.equals("foreign_live_apply")) {
            boolean signed = action.equals("live_apply")
                    ? r.signIs(me.id + r.get("mobile") + r.get("timestamp") + IpAddressContant.SIGN_SALT)
                    : r.signIs(r.get("code") + r.get("area") + r.get("timestamp") + IpAddressContant.SIGN_SALT);
            if (!signed) return signError();
            if (action.equals("live_apply") && !s.smsOk(r.get("mobile"), r.get("smscode"))) return fail("Wrong verification code");
            me.anchor = true;
            me.liveclass = r.get("liveclass").equals("3") ? "3" : "1";
            return okMsg("Application approved", "");
        }
        if (action.equals("uploadvideo")) {
            if (!r.files.contains("video")) return fail("No video");
            String url = r.base + "files/video_" + me.id + ".mp4";
            return object("ResultCode", "Success", "ResultMsg", "ok", "Info", array(object("thumbnail", url + ".png", "video", url, "status", 1)),
                    "ThumUrl", url + ".png", "Url", url);
        }
        return fail("Unknown action");
    }

    // ---- 直播 ----

    /** 开播状态：0 可申请、4 可开播（带 LiveClass、ChatServer）；ResultMsg 为房间号。 */
    private Object liveState(Req r) {
        User u = s.user(r.get("userid"));
        if (u == null) return expired();
        if (!r.signIs(u.id + r.get("time") + signKey())) return signError();
        if (!u.anchor) return object("ResultCode", "Success", "ResultMsg", u.id, "ResultData", 0);
        return object("ResultCode", "Success", "ResultMsg", u.id, "ResultData", 4, "LiveClass", u.liveclass, "ChatServer", chat(r));
    }

    private Object startLive(Req r) {
        User u = s.user(r.get("userid"));
        if (u == null) return expired();
        if (!r.signIs("on" + u.id + r.get("class") + r.get("time") + signKey())) return signError();
        if (!u.anchor) return fail("Not an anchor");
        u.live = !u.liveclass.equals("3");
        u.waiting = u.liveclass.equals("3");
        u.title = r.get("title");
        u.location = r.get("location");
        u.liveStart = System.currentTimeMillis();
        u.liveIncome = 0;
        Map<String, Object> room = json(u, u, r);
        room.put("pushurl", "rtmp://" + r.host + "/live/" + u.id);
        room.put("ip", r.host);
        room.put("port", String.valueOf(rooms.port()));
        return ok(array(room));
    }

    private Object livingOff(Req r) {
        User u = s.user(r.get("userid"));
        if (u == null) return expired();
        if (!r.signIs("off" + u.id + r.get("class") + r.get("time") + signKey())) return signError();
        u.live = false;
        u.waiting = false;
        rooms.closeRoom(u.id);
        long now = System.currentTimeMillis();
        return ok(array(object("opentime", String.valueOf(u.liveStart / 1000), "endtime", String.valueOf(now / 1000),
                "live_time", String.valueOf((now - u.liveStart) / 1000), "live_valid_time", String.valueOf((now - u.liveStart) / 1000),
                "income", String.valueOf(u.liveIncome), "watch_number", String.valueOf(s.online.getOrDefault(u.id, 0)))));
    }

    private Object games(Req r) {
        return ok(array(object("gameid", "1", "game_url", r.base + "h5/game_1.html", "game_icon", r.base + "files/game_1.png",
                "ip", r.host, "port", "0", "roomid", "1")));
    }

    /** API_URL：系统通知（sysnotice）、分享地址（endpoint k=url）。 */
    private Object api(Req r) {
        User me = who(r);
        if (r.get("action").equals("sysnotice")) {
            List<Object> notices = array(), calls = array();
            if (me != null) for (Map<String, Object> c : me.calls) calls.add(object("nickname", c.get("nickname"), "avatar", c.get("avatar"), "callTime", c.get("call_time"), "status", c.get("status")));
            // 官方账号 10000 发给这个用户的文字消息（IM 中转存着），从新到旧
            if (me != null) synchronized (s.im) {
                for (Map<String, Object> m : s.im) {
                    if (!m.get("from").equals(s.official.id) || !m.get("to").equals(me.id) || !"RC:TxtMsg".equals(m.get("type"))) continue;
                    String text = new String(Base64.getDecoder().decode(String.valueOf(m.get("content"))), StandardCharsets.UTF_8);
                    notices.add(0, object("id", String.valueOf(m.get("seq")), "notice_type", "3", "title", s.official.nickname,
                            "content", new Gson().fromJson(text, Map.class).get("content"), "ADDTIME", State.time((Long) m.get("time"))));
                }
            }
            return ok(notices, "CallData", object("list", calls));
        }
        if (r.get("action").equals("endpoint")) return ok(r.base + "h5/" + r.get("v") + ".html?code=" + r.get("code"));
        return fail("Unknown action");
    }

    // ---- 礼物、金币、背包 ----

    private List<Object> gifts(Req r) {
        List<Object> out = array();
        for (Map<String, Object> g : s.gifts.values()) {
            Map<String, Object> m = object();
            m.putAll(g);
            m.put("pic", r.base + g.get("pic"));
            if (!"".equals(g.get("act_pic"))) m.put("act_pic", r.base + g.get("act_pic"));
            out.add(m);
        }
        return out;
    }

    private Object giftList(Req r) {
        List<Object> all = gifts(r);
        return object("ResultCode", "Success", "ResultMsg", "ok", "Version", "1", "ResultData", array(object("name", "Gifts", "list", all)), "all", all);
    }

    private Object knapsack(Req r) {
        User me = who(r);
        if (me == null) return expired();
        List<Object> list = array();
        for (Map.Entry<String, Integer> e : me.bag.entrySet()) {
            Map<String, Object> m = object();
            m.putAll(s.gifts.get(e.getKey()));
            // pid 不为空的才是背包里的礼物（礼物列表里的没有 pid）
            m.put("pid", e.getKey());
            m.put("pic", r.base + m.get("pic"));
            m.put("PropCount", String.valueOf(e.getValue()));
            m.put("UserID", me.id);
            m.put("receive_score", m.get("price"));
            list.add(m);
        }
        return ok(object("guardpri", "1000", "name", "Bag", "list", list, "publics", array()));
    }

    private Object balance(Req r) {
        User u = s.user(r.get("userid"));
        if (u == null) return expired();
        if (!r.signIs(u.id + r.get("time") + IpAddressContant.SIGN_SALT)) return signError();
        return ok(object("gold", Req.enc(String.valueOf(u.gold))));
    }

    /** 等级资源：每种等级从 0 到 30 各一项（VIP 0–5，坐骑 0–10），系统图标另有房管、守护等（1000–1002），图片在本服务器的 files/ 下。 */
    private Object levelRes(Req r) {
        List<Object> rich = array(), anchor = array(), vip = array(), ride = array(), sys = array(), lead = array(), notice = array(), badge = array();
        String f = r.base + "files/";
        for (int i = 0; i <= 30; i++) {
            String n = String.valueOf(i);
            rich.add(object("richlevel", n, "pic", f + "rich_" + n + ".png", "pic_r", f + "rich_r_" + n + ".png",
                    "consume_gold_min", String.valueOf(i * 1000), "consume_gold_max", String.valueOf(i * 1000 + 999)));
            anchor.add(object("anchorlevel", n, "pic", f + "anchor_" + n + ".png"));
            sys.add(object("syslevel", n, "pic", f + "sys_" + n + ".png", "backImg", ""));
            lead.add(object("leadlevel", n, "pic", f + "lead_" + n + ".png"));
            notice.add(object("noticetype", n, "pic", f + "notice_" + n + ".png"));
            badge.add(object("badgelevel", n, "MedalName", "Medal " + n, "icon_type", "1", "pic", f + "badge_" + n + ".png", "pic_l", ""));
            if (i <= 5) vip.add(object("viplevel", n, "title", "VIP " + n, "pic", f + "vip_" + n + ".png", "backImg", ""));
            if (i <= 10) ride.add(object("ridelevel", n, "pic", f + "ride_" + n + ".png", "pic_sta", f + "ride_sta_" + n + ".png", "width", "100", "height", "100"));
        }
        for (String n : new String[]{"1000", "1001", "1002"}) sys.add(object("syslevel", n, "pic", f + "sys_" + n + ".png", "backImg", f + "sys_bg_" + n + ".png"));
        return object("ResultCode", "Success", "ResultMsg", "ok", "Version", "1", "RichLevelData", rich, "AnchorLevelData", anchor,
                "VipLevelData", vip, "RideLevelData", ride, "SysLevelData", sys, "LeadLevelData", lead, "NoticeTypeData", notice,
                "BadgelevelData", badge, "AnswerPicData", array(), "LookerPicData", array());
    }

    /** 每日签到：一周 7 天，第 n 天奖励 10*n 金币；同一天只能签一次。 */
    private Object sign(Req r) {
        User me = who(r);
        if (me == null) return expired();
        boolean today = me.lastSignDay.equals(State.day());
        if (r.get("module").equals("signReward")) {
            if (today) return fail("Already signed in today");
            me.signDays = me.signDays % 7 + 1;
            me.lastSignDay = State.day();
            me.gold += 10L * me.signDays;
            return object("ResultCode", "Success", "ResultMsg", "ok", "code", 200,
                    "data", array(object("pic", r.base + "files/coin.png", "name", "Coins", "value", String.valueOf(10 * me.signDays))));
        }
        List<Object> week = array();
        for (int d = 1; d <= 7; d++) {
            week.add(object("gift_id", 0, "status", d <= me.signDays ? 1 : 0, "name", (10 * d) + " coins", "pic", r.base + "files/coin.png"));
        }
        return object("ResultCode", "Success", "ResultMsg", "ok", "code", 200, "message", "ok",
                "data", object("week_time", object("week_start", State.day(), "week_end", State.day()), "list", array(week),
                        "check_sign", today ? 1 : 0, "sign_status", today ? 1 : 0, "curIndex", today ? me.signDays - 1 : me.signDays % 7));
    }

    /** 我的背包（坐骑、VIP、勋章、守护）和选用坐骑/VIP。 */
    private Object bag(Req r) {
        User me = who(r);
        if (me == null) return expired();
        if (!r.get("type").isEmpty()) {
            boolean ride = r.get("type").equals("ride");
            int level = (int) r.num(ride ? "rideid" : "vipid", 0);
            if (level != 0 && !(ride ? me.rides : me.vips).contains(level) && level != (ride ? me.ride : me.vip)) return fail("Not in your bag");
            if (ride) me.ride = level;
            else me.vip = level;
            return okMsg("Selected", "");
        }
        List<Object> guards = array();
        for (String id : me.guards) {
            User a = s.user(id);
            guards.add(object("nickname", a.nickname, "head_img", json(a, me, r).get("avatar"), "roomid", a.id, "endtime", ""));
        }
        // 背包里的坐骑、VIP，选用中的 class 为 1
        List<Object> vip = array(), ride = array();
        Set<Integer> vips = new TreeSet<>(me.vips), rides = new TreeSet<>(me.rides);
        if (me.vip > 0) vips.add(me.vip);
        if (me.ride > 0) rides.add(me.ride);
        for (int v : vips) vip.add(object("vip_level", String.valueOf(v), "title", "VIP " + v,
                "exptime", v == me.vip ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(me.vipEnd)) : "", "class", v == me.vip ? "1" : "0"));
        for (int v : rides) ride.add(object("ride_level", String.valueOf(v), "title", "Ride " + v, "exptime", "", "class", v == me.ride ? "1" : "0"));
        return ok(object("rideList", ride, "vipList", vip, "hzList", array(), "guardLists", guards));
    }

    // ---- 红包 ----

    private Object grabList(Req r) {
        RedPacket p = s.redPackets.get(r.get("redid"));
        if (p == null) return fail("No such red packet");
        List<Object> list = array();
        long got = 0;
        for (Object[] g : p.grabs) {
            list.add(object("nickname", g[1], "amount", String.valueOf(g[2])));
            got += (Long) g[2];
        }
        return ok(object("info", object("send_nickname", s.user(p.from).nickname, "number", String.valueOf(p.num + p.grabs.size()),
                "getnumber", String.valueOf(p.grabs.size()), "amount", String.valueOf(got + p.left)), "list", list));
    }

    /** 房间红包任务等（客户端的 RoomRedBagDialog 没有被构造过）：按用户的红包余额给出。 */
    private Object redBag(Req r) {
        User me = who(r);
        if (me == null) return expired();
        if (r.path.endsWith("open_red_bag")) return ok(object("RedPack", Req.enc("0"), "myRedPack", Req.enc(String.valueOf(me.redpack))));
        if (r.path.endsWith("condition")) {
            return ok(object("maxRedpack", "0", "rideValidTime", "0", "rideId", 0, "myInviteMan", "0", "inviteMan", "1",
                    "myRichLevel", String.valueOf(me.richLevel()), "richLevel", "1", "remark", ""));
        }
        Map<String, Object> task = object("expiretime", 0, "status", 0);
        return ok(object("myRedpack", Req.enc(String.valueOf(me.redpack)), "taskList", object("task_1", task, "task_2", task, "task_3", task),
                "exchangeRecords", array(), "taskDetail", array(), "tomorrowList", array()));
    }

    // ---- 支付 ----

    /** PAY_URL module=Pay：getConfig、initOrder 照常；googlePayCompleteOrder 不算完成（付款永远未到）。 */
    private Object pay(Req r) {
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : r.p.entrySet()) if (!e.getKey().equals("sign")) parts.add(e.getKey() + "=" + e.getValue());
        parts.sort(null);
        if (!r.signIs(String.join("&", parts) + "&key=YOUR_PAY_SIGN_KEY")) return signError();
        switch (r.get("action")) {
            case "getConfig":
                return object("ResultCode", "Success", "ResultMsg", "ok",
                        "config", array(object("id", "1", "product_id", "coins_60"), object("id", "2", "product_id", "coins_300")));
            case "initOrder": {
                User me = s.user(r.get("user_id"));
                if (me == null) return expired();
                String no = "O" + (s.orders.size() + 1);
                s.orders.put(no, object("user_id", me.id, "price", r.get("price"), "bean", r.get("bean"), "day", State.day(), "paid", false));
                return object("ResultCode", "Success", "ResultMsg", "ok", "OrderNo", no);
            }
            default:
                return fail("The purchase could not be verified; the order stays unpaid");
        }
    }

    /** THIRD_PAY_URL：红包余额换金币（amount 以分计，1 元 = 10 金币）照常；微信/支付宝/购买 VIP 坐骑的付款不会到账。 */
    private Object thirdPay(Req r) {
        User me = s.user(r.get("userid"));
        if (me == null) return expired();
        if (r.get("action").equals("redpackpay")) {
            if (!r.get("sign").equals(Req.enc(me.id + "androidredpack" + r.get("amount") + r.get("time") + IpAddressContant.SIGN_SALT))) return signError();
            long fen = r.num("amount", 0);
            if (fen <= 0 || me.redpack < fen) return fail("Not enough red packet balance");
            me.redpack -= fen;
            me.gold += fen / 10;
            return ok(object("myredpack", Req.enc(String.valueOf(me.redpack))));
        }
        return fail("This payment channel is not available");
    }
}
