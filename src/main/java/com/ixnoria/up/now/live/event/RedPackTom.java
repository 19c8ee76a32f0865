/*
 * Wraps one string, given at construction and replaceable later through the setter, like RedPack.
 */
package com.ixnoria.up.now.live.event;

public class RedPackTom {
    private String redPack;

    public RedPackTom(String redPack) {
        this.redPack = redPack;
    }

    public String getRedPack() {
        return redPack;
    }

    public void setRedPack(String redPack) {
        this.redPack = redPack;
    }
}
