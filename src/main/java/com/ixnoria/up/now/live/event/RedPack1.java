/*
 * Wraps one string id, given at construction and replaceable later through the setter.
 */
package com.ixnoria.up.now.live.event;

public class RedPack1 {
    private String redPackId;

    public RedPack1(String redPackId) {
        this.redPackId = redPackId;
    }

    public String getRedPackId() {
        return redPackId;
    }

    public void setRedPackId(String redPackId) {
        this.redPackId = redPackId;
    }
}
