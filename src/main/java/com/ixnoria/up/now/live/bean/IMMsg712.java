/*
 * Public-field holder of a Msg code and an int countDown.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg712 {

    public int Msg;
    public int countDown;
}
