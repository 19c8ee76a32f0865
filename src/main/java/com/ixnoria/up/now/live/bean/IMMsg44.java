/*
 * Public-field holder of a Msg code, a type, and guard_num and vip_num kept as strings.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg44 {

    public int Msg;
    public int type;
    public String guard_num;
    public String vip_num;
}
