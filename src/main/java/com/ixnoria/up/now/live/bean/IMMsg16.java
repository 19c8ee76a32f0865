/*
 * Holds one double amount with a plain getter and setter; until it is set it reads 0.0.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg16 {

    /**
     * 55(红包在线雨)2(AfterRedPack)
     */
    double AfterRedPack;

    public double getAfterRedPack() {
        return AfterRedPack;
    }

    public void setAfterRedPack(double afterRedPack) {
        AfterRedPack = afterRedPack;
    }

}
