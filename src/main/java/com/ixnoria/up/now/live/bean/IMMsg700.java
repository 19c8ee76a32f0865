/*
 * Public-field holder of a Msg code and a long totalGold.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg700 {

    public int Msg;
    public long totalGold;
}
