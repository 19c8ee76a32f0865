/*
 * Read-only Gson model whose sync flag and order id are turned into booleans by isSync and
 * orderIsZero.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 13001（首充到账）的内容（Gson）。sync 为 1 时去掉房间里的首充入口和那条公屏提示。
 */
public class FirstResult {

    private int Msg;
    private int sync;
    private String order_id;
    private String order_type;
    private String pay_channel;

    public int getMsg() {
        return Msg;
    }

    public boolean isSync() {
        // Only 1 counts; a missing sync reads as 0 and gives false.
        return sync == 1;
    }

    public String getOrderId() {
        return order_id;
    }

    /** 没有订单号（空或 "0"）时不弹首充奖励 */
    public boolean orderIsZero() {
        // Example: null, "" and "0" give true; "00" or " 0" give false, since only the exact text
        // "0" matches.
        return order_id == null || order_id.isEmpty() || "0".equals(order_id);
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPay_channel() {
        return pay_channel;
    }
}
