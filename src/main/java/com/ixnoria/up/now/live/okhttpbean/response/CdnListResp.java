/*
 * Holds a list of stream entries, each with four text fields named after their JSON keys, and a
 * result code.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class CdnListResp {

    /**
     * ResultCode : 200
     * ResultData : [{"by_name":"全民","cdn_code":"1","cdn_name":"腾讯云","id":"4"},{"by_name":"多域","cdn_code":"2","cdn_name":"即构","id":"5"},{"by_name":"阿里","cdn_code":"3","cdn_name":"阿里","id":"6"}]
     */

    private String ResultCode;
    /**
     * by_name : 全民
     * cdn_code : 1
     * cdn_name : 腾讯云
     * id : 4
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
     * cdn_code and id are separate values: the sample's first entry has cdn_code "1" but id "4",
     * so code that looks an entry up must pick the right one.
     */
    public static class ResultDataBean {
        private String by_name;
        private String cdn_code;
        private String cdn_name;
        /**
         * Stored as text. Parse it before arithmetic, for example Integer.parseInt("4") gives 4,
         * and expect NumberFormatException on non-digit text.
         */
        private String id;

        public String getBy_name() {
            return by_name;
        }

        public void setBy_name(String by_name) {
            this.by_name = by_name;
        }

        public String getCdn_code() {
            return cdn_code;
        }

        public void setCdn_code(String cdn_code) {
            this.cdn_code = cdn_code;
        }

        public String getCdn_name() {
            return cdn_name;
        }

        public void setCdn_name(String cdn_name) {
            this.cdn_name = cdn_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
