/*
 * Holds one area-list response: a result code and a list of code and name pairs, each field named
 * after the JSON key shown in the sample comments. Callers read getResultData and walk its
 * entries.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

/**
 * 新增地址的三级联动对应json文档
 */

public class AddressResp {

    /**
     * ResultCode : 200
     * ResultData : [{"AreaCode":"1","AreaName":"中国"},{"AreaCode":"2","AreaName":"美国"},{"AreaCode":"3","AreaName":"新西兰"},{"AreaCode":"4","AreaName":"美国"},{"AreaCode":"5","AreaName":"新西兰"},{"AreaCode":"6","AreaName":"美国"},{"AreaCode":"7","AreaName":"中国"},{"AreaCode":"8","AreaName":"中国"},{"AreaCode":"10","AreaName":"中国"},{"AreaCode":"12","AreaName":"中国"}]
     */

    private String ResultCode;
    /**
     * AreaCode : 1
     * AreaName : 中国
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
     * One area entry. The sample gives the same AreaName under several AreaCode values (codes 1, 7
     * and 8 share one), and the codes skip 9 and 11, so look entries up by code, not by name or
     * list position.
     */
    public static class ResultDataBean {
        private String AreaCode;
        private String AreaName;

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }
    }
}
