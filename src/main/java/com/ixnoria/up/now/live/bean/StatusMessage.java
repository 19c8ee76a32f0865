/*
 * Read-only holder for a withdrawal status payload; all five fields are strings with no setters,
 * so they are filled only by parsing and stay null when a key is missing.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 提现状态消息（融云消息 extra 里的 JSON）：方式、金额、申请时间、单号、失败原因。
 */
public class StatusMessage {

    private String method;
    private String money;
    private String applyTime;
    private String order;
    private String failedReason;

    public String getMethod() {
        return method;
    }

    public String getMoney() {
        return money;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getOrder() {
        return order;
    }

    public String getFailedReason() {
        return failedReason;
    }
}
