/*
 * Wraps one string, given at construction and replaceable later through the setter.
 */
package com.ixnoria.up.now.live.event;

public class RedPack {
    private String redPack;

    public RedPack(String redPack) {
        this.redPack = redPack;
    }

    public String getRedPack() {
        return redPack;
    }

    public void setRedPack(String redPack) {
        this.redPack = redPack;
    }
}
