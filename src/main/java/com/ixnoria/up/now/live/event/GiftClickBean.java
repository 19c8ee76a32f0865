/*
 * Holds three position indexes and a gift count, each readable and writable, and reports whether
 * any index is still unset. The indexes start at -1 and the count at 0. An object built with the
 * no-argument constructor therefore stays invalid until all three indexes are set.
 */
package com.ixnoria.up.now.live.event;

public class GiftClickBean {
    private int outPosition = -1;
    private int innerPosition = -1;
    private int position = -1;
    private int giftNum = 0;

    public GiftClickBean() {
    }

    public GiftClickBean(int outPosition, int innerPosition, int position, int giftNum) {
        this.outPosition = outPosition;
        this.innerPosition = innerPosition;
        this.position = position;
        this.giftNum = giftNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getOutPosition() {
        return outPosition;
    }

    public void setOutPosition(int outPosition) {
        this.outPosition = outPosition;
    }

    public int getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * True if any one index is still -1. For example, (2, -1, 5) is invalid, while 0 counts as a
     * set index.
     */
    public boolean isInvalid() {
        return outPosition == -1 || innerPosition == -1 || position == -1;
    }
}
