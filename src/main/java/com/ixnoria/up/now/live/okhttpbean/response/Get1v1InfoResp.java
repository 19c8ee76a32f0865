/*
 * Holds a one-to-one profile response: a result code and a ResultData object with one Info block
 * (age, signature, WatchReduce) and a list of ID and label pairs. Callers go through
 * getResultData, then getInfo or getLabelList; either returns null if it was never set.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class Get1v1InfoResp {

    /**
     * ResultCode : 0
     * ResultData : {"Info":{"Age":"22","SignAture":"大家好","WatchReduce":"100"},"LabelList":[{"ID":"1","Label":"唱歌好听"},{"ID":"2","Label":"舞蹈达人"}]}
     */

    private String ResultCode;
    /**
     * Info : {"Age":"22","SignAture":"大家好","WatchReduce":"100"}
     * LabelList : [{"ID":"1","Label":"唱歌好听"},{"ID":"2","Label":"舞蹈达人"}]
     */

    private ResultDataBean ResultData;

    /**
     * The sample for this response shows ResultCode 0, while the other response samples in this
     * package show 200.
     */
    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {
        /**
         * Age : 22
         * SignAture : 大家好
         * WatchReduce : 100
         */

        private InfoBean Info;
        /**
         * ID : 1
         * Label : 唱歌好听
         */

        private List<LabelListBean> LabelList;

        public InfoBean getInfo() {
            return Info;
        }

        public void setInfo(InfoBean Info) {
            this.Info = Info;
        }

        /**
         * Returns the stored list reference, which is null until set.
         */
        public List<LabelListBean> getLabelList() {
            return LabelList;
        }

        public void setLabelList(List<LabelListBean> LabelList) {
            this.LabelList = LabelList;
        }

        public static class InfoBean {
            /**
             * Age and WatchReduce are numbers held as text, for example "22" and "100".
             * Integer.parseInt turns them into 22 and 100 and throws NumberFormatException on
             * empty or non-digit text.
             */
            private String Age;
            private String SignAture;
            private String WatchReduce;

            public String getWatchReduce() {
                return WatchReduce;
            }

            public void setWatchReduce(String WatchReduce) {
                this.WatchReduce = WatchReduce;
            }

            public String getSignAture() {
                return SignAture;
            }

            public void setSignAture(String SignAture) {
                this.SignAture = SignAture;
            }

            public String getAge() {
                return Age;
            }

            public void setAge(String Age) {
                this.Age = Age;
            }
        }

        /**
         * One label. ID is text such as "1", so match labels with equals on the ID string.
         */
        public static class LabelListBean {
            private String ID;
            private String Label;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getLabel() {
                return Label;
            }

            public void setLabel(String Label) {
                this.Label = Label;
            }
        }
    }
}
