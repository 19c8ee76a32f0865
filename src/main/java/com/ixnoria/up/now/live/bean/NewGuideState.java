/*
 * Tracks a first-order record: the order string, a payment status code and a room id.
 */
package com.ixnoria.up.now.live.bean;

public class NewGuideState {
    private String firstOrder;
    private int payStatus;      //  1 = 已支付
    private int roomId;

    public String getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * True only for status 1; the default 0 and every other value count as unpaid.
     */
    public boolean hasPay() {
        return payStatus == 1;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
