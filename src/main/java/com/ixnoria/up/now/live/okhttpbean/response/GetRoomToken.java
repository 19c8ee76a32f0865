/*
 * Read-only pair of strings, each of which is null when the response lacks it.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

/**
 * RTC token 接口（…/rtc/index.php）的应答：进连麦/1v1 房间用的 token 和房间名。
 */
public class GetRoomToken {

    private String token;
    private String roomName;

    public String getToken() {
        return token;
    }

    public String getRoomName() {
        return roomName;
    }
}
