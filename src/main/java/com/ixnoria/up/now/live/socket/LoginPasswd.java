/*
 * Login request carrying user id, token, room id, room password, channel, device code, version,
 * client IP and language as JSON. Client.login keeps one instance for resending, and send leaves
 * its contents out of the log.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录加入房间
 */
public class LoginPasswd extends DDMessage {

    private int msg;
    private int userId;
    private String token;
    private int roomid;
    private String passwd;
    String versions;
    String clientIp;
    private String subid;
    private String phoneCode;
    private String language;

    public LoginPasswd(int msg, int userId, int roomid, String token, String passwd, int login_type, String subid, String phoneCode, String versions, String clientIp,String language) {
        this.msg = msg;
        this.userId = userId;
        this.roomid = roomid;
        this.token = token;
        this.passwd = passwd;
        this.subid = subid;
        this.phoneCode = phoneCode;
        this.versions = versions;
        this.clientIp = clientIp;
        this.language = language;

    }


    @Override
    public byte[] getMessageByte() {
        // Every field becomes one JSON key, but names and keys differ: for example passwd goes out
        // as roompassword and phoneCode as MobileCode.
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        Message.put("userId", userId);
        Message.put("token", token);
        Message.put("RoomID", roomid);
        // isfamily and DeviceType are fixed values in every login, not taken from the constructor.
        Message.put("isfamily", false);
        Message.put("DeviceType", 1);
        Message.put("roompassword", passwd);
        Message.put("sub_channel", subid);
        Message.put("MobileCode", phoneCode);
        Message.put("versions", versions);
        Message.put("clientIp", clientIp);
        Message.put("language", language);

        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();
    }

}
