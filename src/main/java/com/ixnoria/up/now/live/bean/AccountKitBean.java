/*
 * Only RequestBean has setters, so it can be built or changed in code before being handed back,
 * while the outer envelope is only read.
 */
package com.ixnoria.up.now.live.bean;

/**
 * ACCOUNT_KIT(_VALIDATE) 的应答（Gson）：校验通过后带回本次请求的 id 和时间，绑定/注册时再交回服务器。
 */
public class AccountKitBean {

    /**
     * Field names are the JSON keys exactly, capitals included, since Gson maps them by name with
     * no annotations.
     */
    private String ResultCode;
    private String ResultMsg;
    private RequestBean request;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public RequestBean getRequest() {
        return request;
    }

    public static class RequestBean {
        private String id;
        /**
         * Kept as text, so the value is handed back exactly as received.
         */
        private String timestamp;

        public String getId() {
            return id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
