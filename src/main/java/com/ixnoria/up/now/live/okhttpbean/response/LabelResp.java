/*
 * Holds a result code and a list of selectable labels, each an ID, a label text and a hasChoose
 * marker.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class LabelResp {

    /**
     * ResultCode : 200
     * ResultData : [{"ID":"1","hasChoose":"0","label":"唱歌好听"},{"ID":"2","hasChoose":"1","label":"舞蹈达人"},{"ID":"3","hasChoose":"0","label":"表情好筋"},{"ID":"4","hasChoose":"0","label":"吃作美女"},{"ID":"5","hasChoose":"0","label":"才艺满分"}]
     */

    private String ResultCode;
    /**
     * ID : 1
     * hasChoose : 0
     * label : 唱歌好听
     */

    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored list, which is null until set.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * ID is text; match it with equals("2"), not ==.
         */
        private String ID;
        /**
         * hasChoose is an int, though the sample quotes it ("0", "1"). The sample's entry with ID
         * "2" is the only one holding 1, and the field is 0 until set.
         */
        private int hasChoose;
        private String label;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getHasChoose() {
            return hasChoose;
        }

        public void setHasChoose(int hasChoose) {
            this.hasChoose = hasChoose;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
