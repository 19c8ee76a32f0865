/*
 * Extends BaseModel with two payloads: a list of notices and an object that wraps a list of recent
 * call records. Each field has a getter and a setter, and the field names keep the upper-case
 * spelling used by the response. isEmpty looks only at the notice list, so a response that has
 * call records but no notices still counts as empty.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import com.ixnoria.up.now.live.bean.BaseModel;

import java.util.List;

/**
 * API_URL action=sysnotice 的应答（fastjson）：ResultData 是系统通知，CallData 是最近的 1v1 通话记录。
 */
public class SysNoticeResp extends BaseModel {

    private List<ResultDataBean> ResultData;
    /**
     * isEmpty ignores this field, and it may be null.
     */
    private CallDataBean CallData;

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        ResultData = resultData;
    }

    public CallDataBean getCallData() {
        return CallData;
    }

    public void setCallData(CallDataBean callData) {
        CallData = callData;
    }

    /** 没有系统通知 */
    public boolean isEmpty() {
        // Covers both a missing list and an empty one. For example, a response with ResultData []
        // and three call records gives true.
        return ResultData == null || ResultData.isEmpty();
    }

    public static class ResultDataBean {
        private String id;
        private String notice_type;
        private String title;
        private String content;
        /**
         * The time is held as text; no date parsing happens here.
         */
        private String ADDTIME;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getADDTIME() {
            return ADDTIME;
        }

        public void setADDTIME(String ADDTIME) {
            this.ADDTIME = ADDTIME;
        }
    }

    public static class CallDataBean {
        /**
         * The records sit one level down in list, so a caller reaches them through
         * getCallData().getList() and must allow for null at both steps.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String nickname;
            private String avatar;
            private String callTime;
            /**
             * status is kept as a raw string; this class does not interpret it.
             */
            private String status;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCallTime() {
                return callTime;
            }

            public void setCallTime(String callTime) {
                this.callTime = callTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
