package com.ixnoria.up.now.live.bean;

/**
 * FCM 通知带来的 "fcm_data"（Gson）：data.action 为 jumpTo1v1Room / jumpTo1vnRoom 时进对应房间。
 */
public class FCMBody {

    public Data data;

    public static class Data {
        public String action;
        private String roomid;

        public String getRoomId() {
            return roomid;
        }
    }
}
