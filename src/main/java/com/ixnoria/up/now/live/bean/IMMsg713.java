/*
 * Public-field holder of a Msg code and a winProbability kept as a String.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg713 {

    public int Msg;
    public String winProbability;
}
