/*
 * Response model whose ResultData is one string, with getUrl turning an empty value into null.
 */
package com.ixnoria.up.now.live.bean;

import com.ixnoria.live.up.base.okhttp.JsonUtil;

/**
 * baseModel，url返回字符串
 */

public class UrlBaseModel extends BaseModel{
    public String ResultData;
    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String resultData) {
        ResultData = resultData;
    }

    /**
     * Returns null whenever JsonUtil.isEmpty judges ResultData empty, so callers need only a null
     * check.
     */
    public String getUrl() {
        if (!JsonUtil.isEmpty(ResultData)) {
            return ResultData;
        }
        return null;
    }
}
