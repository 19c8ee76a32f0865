/*
 * Read-only response holder whose fields are filled by reflection during JSON parsing; apart from
 * one setter on the game URL, only getters exist.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * GAME_LIST_URL / ROOM_GAME_LIST_URL 的应答（Gson）：游戏列表，游戏服务器的 ip/port 在每一项里。
 */
public class RoomGameListBean {

    /**
     * The capitalised field names are kept as they are because they must match the response keys
     * for the default field-name mapping.
     */
    private String ResultCode;
    private String ResultMsg;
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
        private String gameid;
        private String game_url;
        private String game_icon;
        /**
         * The server address and port both arrive as strings, so callers must parse the port into
         * a number themselves.
         */
        private String ip;
        private String port;
        private String roomid;

        public String getGameid() {
            return gameid;
        }

        public String getGame_url() {
            return game_url;
        }

        /**
         * The only mutator, letting callers replace the game address after parsing; every other
         * field keeps its parsed value.
         */
        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getIp() {
            return ip;
        }

        public String getPort() {
            return port;
        }

        public String getRoomid() {
            return roomid;
        }
    }
}
