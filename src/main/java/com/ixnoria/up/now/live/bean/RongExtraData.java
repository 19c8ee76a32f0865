/*
 * Holds the fields Gson decodes from a message extra, exposing faker only as a boolean and action
 * as a nested object.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 融云自定义消息 extra 里的 JSON（Gson）：代发消息的主播（anchorId、name、pic），
 * faker 为 1 时是系统代主播发的引导消息；action 是点击消息后要做的事（code 1001 = 进 param 指定的直播间）。
 */
public class RongExtraData {

    private String anchorId;
    private String name;
    private String pic;
    private int faker;
    /**
     * Null when the extra carries no action; check for null before calling getCode.
     */
    private Action action;

    public String getAnchorId() {
        return anchorId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Only 1 counts; 0, any other value or a missing key gives false.
     */
    public boolean isFaker() {
        return faker == 1;
    }

    public Action getAction() {
        return action;
    }

    public static class Action {
        private int code;
        /**
         * Always a string whatever the code is; what it means depends on code.
         */
        private String param;

        public int getCode() {
            return code;
        }

        public String getParam() {
            return param;
        }
    }
}
