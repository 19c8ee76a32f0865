/*
 * Wrapper whose only exposed value is the string list inside ResultData. The code and message
 * fields have no getters, and both ResultData and the list may be null.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

/**
 * 连麦 PK 的可选惩罚/提示语列表（Gson）。
 */
public class Lm_config {

    private String ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
