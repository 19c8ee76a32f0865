/*
 * Holds a response made of a result code and a list of records whose fields are all Strings,
 * exposed through plain getters and setters. It has no logic of its own: unlike UserPopCardMsgBean
 * it offers no success() check, so callers compare getResultCode() themselves. The list is stored
 * and returned by reference and is null until set.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class VersionDataBean {

    private String ResultCode;
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored list itself, possibly null or empty; a caller that takes an element, for
     * example get(0), must check the size first or it throws.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Version numbers arrive as text; String.compareTo orders them character by character, so
     * "1.10" sorts before "1.9", and a numeric comparison must split on the dots and parse each
     * part.
     */
    public static class ResultDataBean {

        private String id;
        private String platform;
        /**
         * minimum_version and current_version have no relation enforced here; nothing checks that
         * the minimum is not above the current one.
         */
        private String minimum_version;
        private String current_version;
        private String pack_name;
        private String bundle_id;
        private String apple_id;
        private String update_content;
        private String update_address;
        private String operation_status;
        private String operator;
        private String add_time;
        private String operation_ip;
        private String channel_id;
        /**
         * channel_id and sub_channel have no default, so an unset value stays null.
         */
        private String sub_channel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getMinimum_version() {
            return minimum_version;
        }

        public void setMinimum_version(String minimum_version) {
            this.minimum_version = minimum_version;
        }

        public String getCurrent_version() {
            return current_version;
        }

        public void setCurrent_version(String current_version) {
            this.current_version = current_version;
        }

        public String getPack_name() {
            return pack_name;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }

        public String getBundle_id() {
            return bundle_id;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public String getApple_id() {
            return apple_id;
        }

        public void setApple_id(String apple_id) {
            this.apple_id = apple_id;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public void setUpdate_content(String update_content) {
            this.update_content = update_content;
        }

        public String getUpdate_address() {
            return update_address;
        }

        public void setUpdate_address(String update_address) {
            this.update_address = update_address;
        }

        public String getOperation_status() {
            return operation_status;
        }

        public void setOperation_status(String operation_status) {
            this.operation_status = operation_status;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOperation_ip() {
            return operation_ip;
        }

        public void setOperation_ip(String operation_ip) {
            this.operation_ip = operation_ip;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getSub_channel() {
            return sub_channel;
        }

        public void setSub_channel(String sub_channel) {
            this.sub_channel = sub_channel;
        }
    }
}
