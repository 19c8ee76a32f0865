/*
 * Holds the list of stream choices for an anchor, each a display name paired with a push_id, plus
 * the result code; fields carry the JSON key names.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

/**
 * 主播选择流对应json文档
 */

public class AnchorCdnResp {

    /**
     * ResultCode : 200
     * ResultData : [{"cdn_name":"阿里云","push_id":"6"},{"cdn_name":"即构","push_id":"7"}]
     */

    private String ResultCode;
    /**
     * cdn_name : 阿里云
     * push_id : 6
     */

    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * push_id is text, as in the sample's "6" and "7"; compare it with equals, or parse it before
     * any numeric use.
     */
    public static class ResultDataBean {
        private String cdn_name;
        private String push_id;

        public String getPush_id() {
            return push_id;
        }

        public void setPush_id(String push_id) {
            this.push_id = push_id;
        }

        public String getCdn_name() {
            return cdn_name;
        }

        public void setCdn_name(String cdn_name) {
            this.cdn_name = cdn_name;
        }
    }
}
