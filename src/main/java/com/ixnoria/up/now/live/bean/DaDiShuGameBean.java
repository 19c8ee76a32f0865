/*
 * Write-only holder: callers fill it through setters and then serialize it, and with no getters
 * the values are only ever read from the serialized form.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 启动 H5 游戏时交给页面的参数（n2j_StartGame，Gson 转成 JSON）：游戏 id、聊天房间 id、游戏服务器 IP/端口（已加密）、
 * 设备类型、渠道、设备号、游戏房间号、用户 id 和 token。键名同房间 socket 登录。
 */
public class DaDiShuGameBean {

    /**
     * Gson uses these field names as JSON keys unchanged, so the mixed spellings (GameId,
     * sub_channel, userId) must stay as they are; renaming a field changes the key the page
     * receives.
     */
    private String GameId;
    private String ChatRoomID;
    /**
     * Ip and Port are strings, so they pass through as given without being parsed.
     */
    private String Ip;
    private String Port;
    private String DeviceType;
    private String sub_channel;
    private String MobileCode;
    private String GameRoomID;
    private String userId;
    private String token;

    public void setGameId(String gameId) {
        this.GameId = gameId;
    }

    public void setChatRoomID(String chatRoomID) {
        this.ChatRoomID = chatRoomID;
    }

    public void setIp(String ip) {
        this.Ip = ip;
    }

    public void setPort(String port) {
        this.Port = port;
    }

    public void setDeviceType(String deviceType) {
        this.DeviceType = deviceType;
    }

    public void setSub_channel(String sub_channel) {
        this.sub_channel = sub_channel;
    }

    public void setMobileCode(String mobileCode) {
        this.MobileCode = mobileCode;
    }

    public void setGameRoomID(String gameRoomID) {
        this.GameRoomID = gameRoomID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
