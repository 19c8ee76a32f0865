/*
 * Read-only Gson model: the envelope plus a list of banner entries, each with an image, a type, a
 * link and a title; nothing is computed here.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * ACTIVITY_URL 的应答（Gson）：直播间活动横幅列表。
 */
public class ActivityApiBean {

    /**
     * Field names are the JSON keys as written, capitals included, since no SerializedName is
     * used.
     */
    private String ResultCode;
    private String ResultMsg;
    /**
     * Stays null when the reply has no ResultData key.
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
        private String img_url;
        private String type;
        private String href;
        private String title;

        public String getImg_url() {
            return img_url;
        }

        public String getType() {
            return type;
        }

        public String getHref() {
            return href;
        }

        public String getTitle() {
            return title;
        }
    }
}
