/*
 * Holds configuration switches and reads two of them as flags. isOpenInviteFriends() and hasPay()
 * return true only when invite_friend or payStatus equals LOCK_OPEN (1). A value of 0, which is
 * the int default, or any other value yields false.
 */
package com.ixnoria.up.now.live.bean;

public class ServerConfig{

    private static final int LOCK_CLOSE = 0;
    public static final int LOCK_OPEN = 1;

    //首冲标识
    private String firstOrder;
    private int invite_friend;

    public String getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
    }

    public int getInvite_friend() {
        return invite_friend;
    }

    public void setInvite_friend(int invite_friend) {
        this.invite_friend = invite_friend;
    }

    public boolean isOpenInviteFriends() {
        return LOCK_OPEN == invite_friend;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    private int payStatus;
    public int getPayStatus() {
        return payStatus;
    }

    public boolean hasPay() {
        return payStatus == LOCK_OPEN;
    }
}
