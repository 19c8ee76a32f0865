/*
 * Holds a response whose ResultData is one text value (a file location, per the sample), along
 * with a file size, a config text and a result code.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class KwBinResp {


    /**
     * FileSize : 374876
     * ResultCofig : 配置
     * ResultCode : 200
     * ResultData : 文件地址
     */

    private long FileSize;
    private String ResultCofig;
    private String ResultCode;
    private String ResultData;

    /**
     * FileSize is a long, so sizes past int's limit of 2147483647 still fit; it is 0 until set.
     */
    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    public String getResultCofig() {
        return ResultCofig;
    }

    public void setResultCofig(String ResultCofig) {
        this.ResultCofig = ResultCofig;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String ResultData) {
        this.ResultData = ResultData;
    }
}
