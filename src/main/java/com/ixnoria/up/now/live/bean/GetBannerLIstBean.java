/*
 * Decodes the banner reply with Gson; unlike the bag reply, ResultData here is a list, with one
 * entry per banner holding an id, title, image address and target address.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * BANNER_LIST_URL 的应答（Gson）：首页横幅。
 */
public class GetBannerLIstBean {

    private String ResultCode;
    private String ResultMsg;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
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
        private String title;
        private String imgurl;
        private String gotourl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getGotourl() {
            return gotourl;
        }
    }
}
