/*
 * Public-field holder of a Msg code, a boxNum count and a long userGold.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg711 {

    public int Msg;
    public int boxNum;
    public long userGold;
}
