/*
 * Builds analytics events for the live-streaming client and sends them through UserBehaviorLog.
 * Each public static method fills a new map with its own keys and passes it to logEvent together
 * with an event name. initBehaviorUtils must run after login: it copies the user's level, id,
 * follow total, segment and anchor level from UserLoginBean into static fields, and later events
 * read those fields through addPublicValue or addPublicValueNoAdType. Events sent before that
 * carry empty strings. set_room_gift_type stores a gift category that the gift-send events fall
 * back to, and a few methods also call logFacebookEvent or logAppsFlyerEvent.
 */
package com.ixnoria.up.now.live.utils.other;

import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

import java.util.HashMap;

/**
 * Never instantiated; all state is held in static fields shared by every caller. Each event
 * therefore reports whatever the latest initBehaviorUtils and set_room_gift_type calls stored, and
 * a second login simply overwrites the first.
 */
public class UserBehaviorUtils {
    private static String userLevel = "";// 用户等级
    private static String userid = "";
    /**
     * initBehaviorUtils sets this to an empty string, and no method in this class assigns any
     * other value; addPublicValue, sendLoginFail, sendEnter_reg and sendMessageSuccess send it
     * under the ad_type key.
     */
    private static String ad_type = "";
    /**
     * Follow total copied at login and sent only by send_follow_enter, so it stays at the
     * login-time value until initBehaviorUtils runs again.
     */
    private static String follownum = "";
    private static String deviceid = "";
    /**
     * Built by initBehaviorUtils as new or old, optionally followed by a pipe and an anchor tag,
     * for example old|anchor1vn; read by sendLogin, send_startlive and send_anchor_apply.
     */
    private static String segment = "";// 是否是新用户
    private static String gender = "";
    private static String anchorlevel = "";
    private static String version = "";
    private static String devicetype = "";
    /**
     * Category last chosen by set_room_gift_type; send_room_gift_send and
     * send_room_gift_sendsuccess use it only when their type argument is empty. It starts as an
     * empty string and keeps its previous value when an unmapped code is passed in.
     */
    private static String gift_type = "";
    /**
     * Copies the first entry of the login result into the static fields and pushes the new-user
     * flag and gold balance into the application object. The result list must hold at least one
     * element, and the gold and live class values must be non-null. Otherwise an exception stops
     * the method part-way, leaving the fields before the failure updated and the ones after it
     * unchanged.
     */
    public static void initBehaviorUtils(UserLoginBean userLoginBean, boolean isNewUser) {
        DianjingApp.getInstance().setNewUser(isNewUser);
        // Each getter call re-reads element 0, so every field below comes from the same first
        // record of the login result.
        userLevel = userLoginBean.getResultData().get(0).getRichlevel();
        userid = userLoginBean.getResultData().get(0).getId();
        follownum = userLoginBean.getResultData().get(0).getFollow_total();
        version= "10208";
        // Long.parseLong throws NumberFormatException when gold is empty, fractional or outside
        // the long range; the method then stops here, so deviceid, segment, gender and anchorlevel
        // keep their old values.
        DianjingApp.getInstance().setGold(Long.parseLong(userLoginBean.getResultData().get(0).getGold()));
        ad_type="";
        devicetype="android";
        deviceid= GetPhoneNoticeCode.getDeviceId(DianjingApp.getContext());
        // A fresh assignment rather than an append, so a tag from an earlier login is dropped
        // before the new one is added below.
        segment = isNewUser ? "new" : "old";
        // Live class 1 appends |anchor1vn and 3 appends |anchor1v1; any other value leaves plain
        // new or old. For example, isNewUser true with live class 3 gives new|anchor1v1, and
        // isNewUser false with class 2 gives old.
        if(userLoginBean.getResultData().get(0).getLiveClass().equals("1")){
            segment+="|anchor1vn";
        }
        else if(userLoginBean.getResultData().get(0).getLiveClass().equals("3")){
            segment+="|anchor1v1";
        }
        gender =userLoginBean.getResultData().get(0).getRichlevel();
        anchorlevel = userLoginBean.getResultData().get(0).getAnchor_level();
    }

    /**
     * Adds the four common keys to a caller's map. Because most callers run it after their own
     * puts, a caller key named level, userid, channel or ad_type is replaced by the stored value
     * here, so event-specific data needs other key names. The parameter is a raw HashMap so that
     * both the String maps and the Integer-valued map in send_anchor_apply are accepted.
     */
    public static void addPublicValue(HashMap params) {
        params.put("level", userLevel);
        params.put("userid", userid);
        params.put("channel", ChannelConfig.getChannel());
        params.put("ad_type", ad_type);
    }
    /**
     * Same common keys as addPublicValue except ad_type; send_live_click and
     * send_userloading_success use it, so those two events never contain ad_type.
     */
    public static void addPublicValueNoAdType(HashMap params) {
        params.put("level", userLevel);
        params.put("userid", userid);
        params.put("channel", ChannelConfig.getChannel());
    }

    /**
     * Sends only type and channel, with no level or userid, so its output does not depend on
     * initBehaviorUtils having run.
     */
    public static void sendstart(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("channel", ChannelConfig.getChannel());
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "start", params);
    }

    /**
     * Uses the full common keys; if no login has been stored yet, level, userid and ad_type are
     * empty strings.
     */
    public static void sendlogin_start(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "login_start", params);
    }

    /**
     * totalTime is written as its decimal string under a key containing a space, for example 1500
     * becomes the text 1500. segment reflects the most recent initBehaviorUtils call, so this
     * should be sent after that call.
     */
    public static void sendLogin(String login_type, long totalTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", login_type);
        params.put("total time", String.valueOf(totalTime));
        params.put("segment", segment);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "login", params);
    }

    // 推荐主播页面开始
    public static void sendrecommend_enter() {
        // Carries only the common keys; the page is identified by the event name alone.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "recommend_enter", params);
    }

    // 推荐主播页面订阅
    public static void sendRecommend_follow(int follow) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The count is converted to text, so zero is sent as 0 rather than left out.
        params.put("user_follow", String.valueOf(follow));
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "Recommend_follow", params);
    }

    // 推荐订阅页面退出
    public static void sendrecommend_exit() {
        // Logged under recommend_exit with only the common keys, matching sendrecommend_enter.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "recommend_exit", params);
    }

    public static void sendLoginFail(String errorcode) {
        // channel and ad_type are put here and then put again with the same values by
        // addPublicValue, so the map ends with one entry for each.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("errorcode", errorcode);
        params.put("channel",ChannelConfig.getChannel());
        params.put("ad_type",ad_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "login_fail", params);
    }

    public static void sendEnter_reg() {
        // The same double put of channel and ad_type as in sendLoginFail; the event name is
        // register_enter.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", ChannelConfig.getChannel());
        params.put("ad_type",ad_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "register_enter", params);
    }

    public static void send_home_enter(String live_number) {
        // Logged as home_enter with the caller's live count passed through unchanged as text.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_number", live_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_enter", params);
    }

    public static void send_follow_enter( String live_number) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_number", live_number);
        // follownum is the follow total captured at login, so follows made later in the session
        // are not reflected here.
        params.put("follow_number", follownum);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_follow", params);
    }

    public static void send_message_enter() {
        // Tab events such as this one and send_my_enter carry only the common keys and differ
        // solely in event name.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_message", params);
    }

    public static void send_my_enter() {
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_my", params);
    }

    public static void send_sign_enter(String live_number) {
        // Logged as home_signed with the caller's live count.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_number", live_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_signed", params);
    }

    public static void send_vip_enter(String live_number) {
        // Logged as home_vip; same shape as send_sign_enter.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_number", live_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_vip", params);
    }

    public static void send_game_enter() {
        // No extra keys; event name home_game.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_game", params);
    }

    public static void send_home_1v1live(String idol_number, String busy_number, String off_number) {
        // The three counts are passed through as strings without parsing, so their format is
        // whatever the caller supplies.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("idol_number", idol_number);
        params.put("busy_number", busy_number);
        params.put("off_number", off_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_1v1live", params);
    }

    public static void send_home_gamelive(String live_number) {
        // Logged as home_gamelive with the live count.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("live_number", live_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_gamelive", params);
    }

    public static void send_search_enter() {
        // No extra keys; event name home_search.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_search", params);
    }

    public static void send_startlive() {
        // Logged as home_show, not a name based on the method. It sends the login-time segment,
        // the stored gender field under sex, and the anchor level copied at login.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("segment", segment);
        params.put("sex", gender);
        params.put("anchor_level", anchorlevel);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "home_show", params);
    }

    public static void send_live_click(String from, String state, String anchorid,String other_tag,String sort) {
        // Adds the fixed value phone under show_device and uses addPublicValueNoAdType, so this
        // event carries no ad_type key.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("state", state);
        params.put("anchorid", anchorid);
        params.put("show_device", "phone");
        params.put("other_tag", other_tag);
        params.put("sort", sort);
        addPublicValueNoAdType(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "live_click", params);
    }

    public static void send_banner_click(String title, String id,String sort) {
        // Title, id and position are sent as given; sort is a string, so the caller decides
        // whether it is zero- or one-based.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("id", id);
        params.put("sort", sort);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "banner_click", params);
    }

    public static void send_search_click(String search_type, String search_result) {
        // Logged under the event name search rather than a name based on the method.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("search_type",search_type);
        params.put("search_result",search_result);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "search", params);
    }

    public static void send_search_result_click(String click_type,String result_userid,String sort){
        // Records which result was tapped: click type, the result's user id and its position.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("click_type",click_type);
        params.put("result_userid",result_userid);
        params.put("sort",sort);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "search_result_click", params);
    }
    public static void send_userloading_success(String anchorid, String from,String sort,String load_time,String room_type,String room_device,String show_type) {
        // Logged as room_enter and built with addPublicValueNoAdType, like send_live_click.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("from", from);
        params.put("sort", sort);
        params.put("load_time", load_time);
        params.put("room_type", room_type);
        params.put("room_device", room_device);
        addPublicValueNoAdType(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_enter", params);
    }
    public static void send_userloading_fail(String anchorid, String errorcode) {
        // Shares the event name room_enter_error with room_enter_error, but this one sends
        // anchorid and error_code while that one sends a single combined errordetail string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("error_code", errorcode);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_enter_error", params);
    }
    public static void send_room_stay(String anchorid, long totalTime,String close_type,String state) {
        // Sends the raw total under totaltime and a bucket under totaltime_type, so reports can
        // group stays without re-parsing the number.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("totaltime", String.valueOf(totalTime));
        params.put("close_type", close_type);
        params.put("state", state);
        // 按停留时长分档
        String time_type="1";
        if(totalTime<30){
            time_type="1";
        }else if(30<=totalTime&&totalTime<60){
            time_type="2";
        }else if(60<=totalTime&&totalTime<120){
            time_type="3";
        }else if(120<=totalTime&&totalTime<180){
            time_type="4";
        }else if(180<=totalTime&&totalTime<300){
            time_type="5";
        }else if(300<=totalTime&&totalTime<600){
            time_type="6";
        }else if(600<=totalTime&&totalTime<1800){
            time_type="7";
        }else if(1800<=totalTime&&totalTime<3600){
            time_type="8";
        }else if(3600<=totalTime){
            time_type="9";
        }
        params.put("totaltime_type", time_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_stay", params);
    }
    public static void send_room_quality(String anchorid, String frame_rate,String bit_rate) {
        // Frame rate and bit rate are passed through as strings with no unit conversion.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("frame_rate", frame_rate);
        params.put("bit_rate", bit_rate);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_quality", params);
    }

    public static void send_room_chat(String anchorid, String total_time, String chat_type,
                                      String from, String state) {
        // After room_chat is logged, sendChatEventWithFacebook fires a second event with constant
        // parameters, so each chat produces two tracking calls in that order.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("chat_type", chat_type);
        params.put("total_time", total_time);
        params.put("from", from);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_chat", params);
        sendChatEventWithFacebook();
    }

    public static void send_room_share(String anchorid, String total_time, String type,
                                       String from, String state) {
        // Same anchor, time, origin and state fields as send_room_chat, plus the share type; no
        // secondary event is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", total_time);
        params.put("type", type);
        params.put("from", from);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_share", params);
    }

    public static void send_anchor_focus(String anchorid, String total_time, String from, String state) {
        // Logged as room_follow; total_time is the caller's string as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", total_time);
        params.put("from", from);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_follow", params);
    }
    public static void sendChangeHorizontal(String anchorid, long total_time) {
        // total_time is a long converted to text; the event name room_horizontal marks the
        // rotation direction.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", String.valueOf(total_time));
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_horizontal", params);
    }
    public static void sendChangeVertical(String anchorid, long total_time) {
        // Mirror of sendChangeHorizontal, logged as room_vertical.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", String.valueOf(total_time));
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_vertical", params);
    }

    //开始RTC直播
    public static void app_rtc_start_v1_2_2() {
        // Only the common keys; app_rtc_start_result_v1_2_2 reports the outcome of the same
        // attempt afterwards.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "app_rtc_start_v1_2_2", params);

    }

    //开始RTC直播结果
    public static void app_rtc_start_result_v1_2_2(boolean isSuccess) {
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        // Maps the flag to the text success or fail; because result is not a common key, adding it
        // after addPublicValue does not clash.
        if (isSuccess) {
            params.put("result", "success");
        } else {
            params.put("result", "fail");
        }
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "app_rtc_start_result_v1_2_2", params);

    }

    //成功
    public static void app_rtc_start_success_detail_v1_2_2(String success_detail, String token, String channelId) {
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        // Reassigns the parameter, so the caller's text becomes the prefix of one free-form string
        // joined by double spaces: detail, OS version, brand, model, network name, token and room
        // name. For example, detail ok, token t1 and channel c1 give a string starting with ok and
        // ending with token:t1  room name:c1.
        success_detail = success_detail + "  " + "Android:" + GetPhoneNoticeCode.getSystemVersion() + "  " + "brand:" + GetPhoneNoticeCode.getBrand() + "  " + "model:" + GetPhoneNoticeCode.getModel()
                + "  " + "network:" + CheckNetUtils.netWorkName
                + "  " + "token:" + token + "  " + "room name:" + channelId;
        params.put("success_detail", success_detail);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "app_rtc_start_success_detail_v1_2_2", params);

    }

    //失败
    public static void app_rtc_start_fail_detail_v1_2_2(int errorCode, String errordetail) {
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        String failDetail = "";
        // failDetail first becomes the code plus a trailing space, so 102 gives the text 102
        // followed by a space. The next line wraps it as errorcode:102 followed by three spaces
        // and then errordetail, then the device and network parts.
        failDetail = errorCode + " ";
        failDetail = "errorcode:" + failDetail + "  " + errordetail + "  " + "Android:" + GetPhoneNoticeCode.getSystemVersion()
                + "  " + "brand:" + GetPhoneNoticeCode.getBrand() + "  " + "model:" + GetPhoneNoticeCode.getModel()
                + "  " + "network:" + CheckNetUtils.netWorkName;
        params.put("fail_detail", failDetail);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "app_rtc_start_fail_detail_v1_2_2", params);

    }
    public static void send_room_gift(String anchorid, String total_time, String from,
                                      String state) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", total_time);
        params.put("from", from);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_gift", params);
    }
    public static void set_room_gift_type(int giftType){
        // Codes 0 to 4 map to hot, normal, lucky, luxury and bag. Any other code matches default
        // and leaves the previous category in place. Call it before a gift-send event whose type
        // is empty so the intended category is reported.
        switch (giftType){
            case 0:
                gift_type="hot";
                break;
            case 1:
                gift_type="normal";
                break;
            case 2:
                gift_type="lucky";
                break;
            case 3:
                gift_type="luxury";
                break;
            case 4:
                gift_type="bag";
                break;
            default:
                break;
        }
    }
    public static void send_room_gift_send(String type, String gift_id,
                                      String gift_number, String state,String anchorId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // type must be non-null because equals is called on it. An empty string selects the stored
        // gift_type; for example, after set_room_gift_type(4), an empty type sends bag.
        if (type.equals("")) {
            params.put("type", gift_type);
        } else {
            params.put("type", type);
        }
        params.put("gift_id", gift_id);
        // The gift count key contains a space; the other gift events use the same spelling.
        params.put("gift number", gift_number);
        params.put("state", state);
        params.put("anchorid", anchorId);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_sendgift", params);
    }
    public static void send_room_gift_sendsuccess(String type, String gift_id,
                                           String gift_number, String state,String anchorId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same fallback as send_room_gift_send: an empty type uses the stored category, and a null
        // type throws.
        if (type.equals("")) {
            params.put("type", gift_type);
        } else {
            params.put("type", type);
        }
        params.put("gift_id", gift_id);
        params.put("gift number", gift_number);
        params.put("state", state);
        params.put("anchorid", anchorId);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_sendgift_success", params);
        // Only the success variant also sends sendGiftEventWithFacebook, after
        // room_sendgift_success has been logged.
        sendGiftEventWithFacebook();
    }
    public static void send_room_gift_sendfail(String anchorid,String fail_type) {
        // Logged as room_sendgift_fail with the caller's failure type and no gift id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("fail_type", fail_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_sendgift_fail", params);

    }
    public static void send_room_information(String from,String see_usertype,String see_userid,String state) {
        // Records whose profile was opened from the room: the viewed user's type and id plus the
        // state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("see_usertype", see_usertype);
        params.put("see_userid", see_userid);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_information", params);
    }
    public static void send_anchor_fair(String type, String value,String status) {
        // Logged as anchor_fair with type, value and status passed through unchanged.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("value", value);
        params.put("status", status);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "anchor_fair", params);

    }
    public static void room_chat_error(String ip,String port) {
        // Sends the address and port under IP and port; the event name is room_chat_error.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IP", ip);
        params.put("port", port);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_chat_error", params);

    }
    public static void send_anchor_face_round( String value,String status) {
        // The event name contains a space, so it must be matched exactly where events are queried.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        params.put("status", status);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "Set_round face", params);
    }

    public static void room_enter_error(String errorcode,String room_state,String rtmp_url){
        HashMap<String, String> params = new HashMap<String, String>();
        String errordetail="";
        // Builds one free-form string starting with the stored userid, followed by OS version,
        // brand, model, network name, error code, room state and stream URL joined by double
        // spaces. The same event name is also used by send_userloading_fail.
        errordetail=userid+"  "+"Android:"+GetPhoneNoticeCode.getSystemVersion() +"  "+"brand:"+GetPhoneNoticeCode.getBrand() +"  "+"model:"+GetPhoneNoticeCode.getModel()
                +"  "+"network:"+CheckNetUtils.netWorkName+"  "+"errorcode:"+errorcode+"  "+"room state:"+room_state+"  "+"rtmp url :"+rtmp_url;
        addPublicValue(params);
        params.put("errordetail", errordetail);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_enter_error", params);
    }

    public static void set_filter(String type, String value,String status){
        // Logged as set_filter with the filter type, its value and status.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value",  value);
        params.put("status", status);
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "set_filter", params);
    }
    public static void set_exposure(){
        // Sends the constant text action under the action key together with the common keys.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action","action");
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "set_exposure", params);
    }

    public static void send_anchor_face_Long( String value,String status) {
        // Same value and status shape as send_anchor_face_round; only the event name, which
        // contains a space, differs.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        params.put("status", status);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "Set_long face", params);
    }
    public static void send_anchor_face_nvShen( String value,String status) {
        // The event name has a space after the underscore and must be matched exactly.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        params.put("status", status);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "Set_ goddess", params);
    }
    public static void send_anchor_face_Nature( String value,String status) {
        // Logged as Set_natural with value and status.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        params.put("status", status);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "Set_natural", params);
    }
    public static void send_open_guard( String anchorid,String state,String is_guard) {
        // Records the guard action with the anchor, state and is_guard flag as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("state", state);
        params.put("is_guard", is_guard);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_guard", params);
    }
    public static void send_room_picture( String operation,String state) {
        // Logged as room_picture with the operation and state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("operation", operation);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_picture", params);
    }
    public static void send_room_game( int games,String state) {
        // Game codes 1, 21, 31, 41, 51 and 61 map to names. Any other code leaves game_type null,
        // and HashMap stores that null under game_type. For example, 31 gives fish and 30 gives
        // null.
        String game_type=null;
        switch (games){
            case 1:
                game_type = "sea_card";
                break;
            case 21:
                game_type = "gopher";
                break;
            case 31:
                game_type = "fish";
                break;
            case 41:
                game_type = "egg";
                break;
            case 51:
                game_type = "kick";
                break;
            case 61:
                game_type = "football";
                break;
            default:
                break;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("game_type", game_type);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_game", params);
    }

    public static void send_recharge_start(String from) {
        // Records where recharge was opened from; the outcome is sent by send_recharge or
        // sendRechargeFailed.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "recharge_start", params);
    }

    public static void send_recharge(String from,String sagement,String type_id,
                                     String price,String type_channel) {
        // price is sent under the Currency Code key, and the sagement argument under the key of
        // the same name, separate from the static segment field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("Currency Code", price);
        params.put("type_channel", type_channel);
        params.put("sagement", sagement);
        params.put("type_id", type_id);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "recharge", params);
    }
    //AppsFlyer
    public static void sendRevenueWithAppsFlyer(double af_revenue,String af_content_id,String af_currency, String userId){
        // Raw map so revenue stays a Double rather than text. The same amount goes into both
        // af_revenue and af_price, and name_event is fixed to newSuccess. It goes through
        // logAppsFlyerEvent with the application instance, and no common keys are added.
        HashMap hashMap = new HashMap<>();
        hashMap.put("af_revenue", af_revenue);
        hashMap.put("af_price", af_revenue);
        hashMap.put("af_content_id", af_content_id);
        hashMap.put("af_currency", af_currency);
        hashMap.put("userId", userId);
        hashMap.put("name_event","newSuccess");
        UserBehaviorLog.logAppsFlyerEvent(DianjingApp.getInstance(), "af_purchase", hashMap);
    }
    //Face-book
    public static void sendChatEventWithFacebook(){
        // All four parameters use the constant room_chat, so this event carries no per-chat data;
        // send_room_chat calls it after each chat event.
        HashMap<String, String> facebookParam = new HashMap<>();
        facebookParam.put("fb_mobile_add_to_wishlist", "room_chat");
        facebookParam.put("fb_content_type", "room_chat");
        facebookParam.put("fb_content_id", "room_chat");
        // 添加货币单位
        facebookParam.put("fb_currency", "room_chat");
        UserBehaviorLog.logFacebookEvent(DianjingApp.getInstance(),"fb_mobile_add_to_wishlist", facebookParam);
    }
    public static void sendGiftEventWithFacebook(){
        // Constant-valued parameters under the fb_mobile_search event name;
        // send_room_gift_sendsuccess calls it after each successful room gift.
        HashMap<String,String>facebookParam=new HashMap<>();
        facebookParam.put("fb_mobile_search","room_sendgift_success");
        facebookParam.put("fb_content_type","room_sendgift_success");
        facebookParam.put("fb_search_string","room_sendgift_success");
        facebookParam.put("fb_success","room_sendgift_success");
        UserBehaviorLog.logFacebookEvent(DianjingApp.getInstance(), "fb_mobile_search", facebookParam);
    }

    public static void sendRechargeFailed(String failed_type) {
        // Logged as recharge_fail with the caller's failure type.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fail_type", failed_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "recharge_fail", params);
    }

    public static void ranklist_enter() {
        // Only the common keys; ranklist_click records the taps inside the list.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "ranklist_enter", params);
    }

    public static void ranklist_click(int rangType, int rangId, int rank) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(rangId));
        params.put("rank", String.valueOf(rank));

        // Ranking types 6 to 13 map to Regal or anchor combined with daily, weekly, monthly or
        // total; any other type sends an empty type. For example, 11 gives anchor_weekly and 5
        // gives an empty string.
        String type = "";
        switch (rangType) {
            case 6:
                type = "Regal_daily";
                break;
            case 7:
                type = "Regal_weekly";
                break;
            case 8:
                type = "Regal_monthly";
                break;
            case 9:
                type = "Regal_total";
                break;
            case 10:
                type = "anchor_daily";
                break;
            case 11:
                type = "anchor_weekly";
                break;
            case 12:
                type = "anchor_monthly";
                break;
            case 13:
                type = "anchor_total";
                break;
            default:
                type = "";
                break;
        }
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "ranklist_click", params);
    }

    public static void send_user_home(int fromType) {
        // Source codes 0 to 13 map to labels. Codes 1 to 3 and 5 name plain ranklist periods, and
        // 6 to 13 reuse the labels from ranklist_click; anything else sends an empty from. For
        // example, 4 gives room_information.
        String from = "";
        switch (fromType) {
            case 0:
                from = "search";
                break;
            case 1:
                from = "ranklist_daily";
                break;
            case 2:
                from = "ranklist_weekly";
                break;
            case 3:
                from = "ranklist_total";
                break;
            case 4:
                from = "room_information";
                break;
            case 5:
                from = "ranklist_mothly";
                break;
            case 6:
                from = "Regal_daily";
                break;
            case 7:
                from = "Regal_weekly";
                break;
            case 8:
                from = "Regal_monthly";
                break;
            case 9:
                from = "Regal_total";
                break;
            case 10:
                from = "anchor_daily";
                break;
            case 11:
                from = "anchor_weekly";
                break;
            case 12:
                from = "anchor_monthly";
                break;
            case 13:
                from = "anchor_total";
                break;
            default:
                from = "";
                break;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "user_home", params);
    }

    public static void send_anchor_apply(int anchor_type) {
        // Raw map so apply_type is stored as an Integer instead of text; segment comes from the
        // login-time state.
        HashMap params = new HashMap<>();
        params.put("apply_type", anchor_type);
        params.put("segment", segment);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "anchor_apply", params);
    }

    public static void send_anchor_enter(String anchorid, String anchor_type, String title,
                                         String date_time, String share_type, String share_channel,
                                         String start_type, String start_Time, String end_time,
                                         String total_time) {
        // share_channel is sent under the location key alongside anchor, type, title and share
        // type.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("anchor_type", anchor_type);
        params.put("title", title);
        params.put("share_type", share_type);
        params.put("location", share_channel);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "anchor_enter", params);
    }

    public static void send_anchor_time(String anchorid, String values, String streamer_value, String people) {
        // values is sent as total_time and streamer_value as vitality, with the audience count
        // under people.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("total_time", values);
        params.put("vitality", streamer_value);
        params.put("people", people);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "anchor_time", params);
    }
    // =========1V1============//

    public static void send_call_start(String anchorid, String type, String useid) {
        // Logged as call_start; sendCallStart uses the same event name with different keys.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("type", type);
        params.put("userid", useid);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_start", params);
    }

    public static void send_call_end(String type, String useid, String anchorid,
                                     String time, String end_device) {
        // time is sent as duration and end_device as end_method.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("userid", useid);
        params.put("anchorid", anchorid);
        params.put("duration", time);
        params.put("end_method", end_device);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_end", params);
    }

    public static void send_call_cancel(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The type argument is written under the anchorid key.
        params.put("anchorid",type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_cancel", params);
    }

    public static void sendChatvideoEnter(String anchorid, String from, int sort,
                                          long load_time, String state) {
        // sort and load_time are numbers converted to their decimal text.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("from", from);
        params.put("sort", String.valueOf(sort));
        params.put("load_time", String.valueOf(load_time));
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "chatvideo_enter", params);
    }

    public static void sendChatvideoInformation(String anchorid) {
        // Only the anchor id on top of the common keys.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "chatvideo_information", params);
    }

    public static void sendCallStart(String anchorId, String cost, String tagID) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        // String.valueOf on this String returns the same text, and a null cost becomes the text
        // null. The event name matches send_call_start.
        params.put("cost", String.valueOf(cost));
        params.put("tagID", tagID);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_start", params);
    }

    public static void sendCallError(String anchorId, String errorCode) {
        // Logged as call_error with the anchor and error code.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("error_code", errorCode);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_error", params);
    }

    public static void sendCallSuccess(String anchorId) {
        // Logged as call_success with only the anchor id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "call_success", params);
    }

    public static void sendLineStart(String anchorId, String cost, String has_camera) {
        // Cost and camera flag are passed through as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("cost", cost);
        params.put("has_camera", has_camera);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_start", params);
    }

    public static void sendLineStay(String anchorId, long time, String close_type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        // The raw time is sent under totaltime_type without the banding that send_room_stay
        // applies.
        params.put("totaltime_type", String.valueOf(time));
        params.put("close_type", close_type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_stay", params);
    }

    public static void sendLineError(String anchorId, String errorCode) {
        // Logged as line_error; same shape as sendCallError.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("error_code", errorCode);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_error", params);
    }

    public static void sendLineChat(String anchorId) {
        // Anchor id only, event line_chat.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_chat", params);
    }

    public static void sendLineGift(String anchorId, long time) {
        // The time is converted to text under total_time.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("total_time",String.valueOf(time));
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_gift", params);
    }

    public static void sendSendGift(String anchorId, String type, String giftID, String gift_number) {
        // Same keys as the room gift events but without the empty-type fallback, so the caller's
        // type is sent as is.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("type", type);
        params.put("gift_id", giftID);
        params.put("gift number", gift_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_sendgift", params);
    }

    public static void sendSendGiftSuccess(String anchorId, String type, String giftID, String gift_number) {
        // Success counterpart of sendSendGift; unlike the room variant it sends no secondary
        // event.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("type", type);
        params.put("gift_id", giftID);
        params.put("gift number", gift_number);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_sendgift_success", params);
    }

    public static void sendSendGiftFail(String anchorId, String type) {
        // Logged as line_sendgift_fail with the anchor and type.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_sendgift_fail", params);
    }

    public static void sendLineVoice(String anchorId, String on_voice) {
        // Voice state is sent under on_voice as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("on_voice", on_voice);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_voice", params);
    }

    public static void sendLineCamera(String anchorId,String is_on_camera){
        // The camera flag is sent under on_camera.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorId);
        params.put("on_camera", is_on_camera);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "line_camera", params);
    }

    public static void sendSignOpen(String from,String state,String num){
        // Logged as checkin with origin, state and the num value.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("state", state);
        params.put("num", num);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "checkin", params);
    }
    public static void sendSignClick(){
        // Only the common keys, event checkin_click.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "checkin_click", params);
    }
    public static void sendSignSuccess(String type){
        // Logged as checkin_success with the caller's type.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "checkin_success", params);

    }
    public static void sendSignFail(String errorcode){
        // Logged as checkin_failed with the error code.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("errorcode", errorcode);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "checkin_failed", params);
    }
    public static void sendRoomVipList(String anchorid,String vip_state,String num,String state){
        // VIP list event with the anchor, VIP state, count and state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("vip_state", vip_state);
        params.put("num", num);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_viplist", params);
    }
    public static void roomHeadLine(String anchorid,String num,String state){
        // Logged as room_headline with the anchor, count and state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchorid", anchorid);
        params.put("num", num);
        params.put("state", state);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getContext(), "room_headline", params);
    }
    public static void enterPrivateChat(String fromId,String from){
        // Uses the application instance as the context, as do the methods below it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("fromid", fromId);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "message_enter", params);
    }
    public static void sendMessageSuccess(String fromId){
        // Builds the common keys by hand instead of calling addPublicValue: userid carries fromId,
        // and the stored logged-in id goes under fromid.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("level", userLevel);
        params.put("userid", fromId);
        params.put("channel", ChannelConfig.getChannel());
        params.put("ad_type", ad_type);
        params.put("fromid",userid);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "message_chat", params);
    }
    public static void sendInviteFriends(String type,String from){
        // The from argument is sent under share_to.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("share_to", from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "invite_share", params);
    }
    public static void sendSimpleEvent(String eventID, String from,String type) {
        // Generic sender: the caller supplies the event name, and from and type are added to the
        // common keys.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("type", type);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), eventID, params);
    }
    public static void sendFirstRechargeEvent(String type,String channel){
        // Logged under the event name 1st charge_success, which contains a space; addPublicValue
        // runs after the channel put, so the final channel value is ChannelConfig's.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("channel",channel);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "1st charge_success", params);
    }
    public static void room_newgift(String from){
        // The from argument is sent under the anchor key.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchor",from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_newgift", params);
    }
    public static void room_red_packets_popup(String anchor){
        // Event names in this group contain spaces and must be matched exactly.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchor",anchor);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_red packets_popup", params);
    }
    public static void room_red_packets_open(String anchor){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchor",anchor);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_red packets_open", params);
    }
    public static void room_red_packets_close(String anchor){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("anchor",anchor);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_red packets_close", params);
    }
    public static void room_chat_bag_receive(String from){
        // Logged as room_chat bag_receive with the origin.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from",from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_chat bag_receive", params);
    }
    public static void sendChatBagPop(String from){
        // Logged as room_chat bag_popup with the origin.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from",from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_chat bag_popup", params);
    }
    public static void sendChatBagSuccess(String from){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from",from);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_chat bag_success", params);
    }
    public static void room_turntable_popup(String from,String anchor){
        // Records the turntable popup with its origin and anchor.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from",from);
        params.put("anchor",anchor);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_popup", params);
    }
    public static void room_turntable_play(String type,String bate){
        // The bate argument is sent under the capitalised key Bate.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("Bate",bate);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_play", params);
    }
    public static void room_turntable_play(){
        // Overload with no arguments: it logs the same event name as the two-argument version but
        // sends the fixed erro text instead of type and Bate.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("erro","Insufficient balance");
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_play", params);
    }
    public static void room_turntable_Lottery(String type,String bate,String reward){
        // Adds reward to the same type and Bate pair used by room_turntable_play.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("Bate",bate);
        params.put("reward",reward);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_Lottery", params);
    }
    public static void room_turntable_get_bet(String bet){
        // The event name contains a space before bet.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bet",bet);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_get bet", params);
    }
    public static void exchangeSuccess(String product,String deposit){
        // deposit is sent under the reserve key.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("product",product);
        params.put("reserve",deposit);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_turntable_exchange", params);
    }
    public static void sendBagClose(String action){
        // Logged as room_chat bag_close with the caller's action.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "room_chat bag_close", params);
    }
    public static void enterIncomePage(){
        // Only the common keys, event income_enter.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "income_enter", params);
    }
    public static void exchangeBeans(){
        // Only the common keys, event income_exchange.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "income_exchange", params);
    }
    public static void exchangeBeansSuccess(String vitalityValue,String beans,String vitality){
        // vitalityValue goes under vitality, and the vitality argument under the key Vitality
        // inventory.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vitality", vitalityValue);
        params.put("bean", beans);
        params.put("Vitality inventory", vitality);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "income_exchange_success", params);
    }
    public static void exchangeMoneySuccess(String vitalityValue,String type,String money,String vitality){
        // Same vitality keys as exchangeBeansSuccess, plus type and money under cash; logged as
        // income_info_success.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("vitality", vitalityValue);
        params.put("type", type);
        params.put("cash", money);
        params.put("Vitality inventory", vitality);
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "income_info_success", params);
    }
    public static void clickExchangeBtn(){
        // Logged as income_withdraw, a name that differs from the method name.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "income_withdraw", params);
    }

    public static void clickBox(){
        // Only the common keys, under the event name box-click.
        HashMap<String, String> params = new HashMap<String, String>();
        addPublicValue(params);
        UserBehaviorLog.logEvent(DianjingApp.getInstance(), "box-click", params);
    }

}
