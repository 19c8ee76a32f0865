/*
 * Decodes with Gson a list of entries, each giving an id, a room id, a nickname and an avatar.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * 连麦时可选的在线主播列表（Gson）。
 */
public class OnlineZbListBean {

    private String ResultCode;
    private String ResultMsg;
    /**
     * Null when the key is absent and empty for an empty array, so check for both cases.
     */
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private String id;
        /**
         * A separate field from id; code that needs the room must read this one.
         */
        private String room_id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
