/*
 * Decodes one red packet reply with Gson. InfoBean describes the packet as a whole, and the list
 * holds one ListBean per taker. Counts and amounts all arrive as strings, so callers parse them
 * and must handle null for any missing key.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * GRAB_RED_LIST_URL 的应答（Gson）：一个红包的信息和领取名单。
 */
public class GrabRedListBean {

    private String ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        private InfoBean info;
        /**
         * Null when the key is absent; otherwise the entries keep the order they have in the JSON
         * array.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {
            private String send_nickname;
            /**
             * Text, not an int; a value that is not numeric only fails when the caller parses it.
             */
            private String number;
            private String getnumber;
            private String amount;

            public String getSend_nickname() {
                return send_nickname;
            }

            public String getNumber() {
                return number;
            }

            public String getGetnumber() {
                return getnumber;
            }

            public String getAmount() {
                return amount;
            }
        }

        public static class ListBean {
            private String nickname;
            /**
             * Each taker's amount as text; nothing in this class sums the list.
             */
            private String amount;

            public String getNickname() {
                return nickname;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
