/*
 * Wraps one public int; the constructor's value always replaces the -1 initializer.
 */
package com.ixnoria.up.now.live.bean;

public class PanBean {

    public PanBean(int num) {
        this.num = num;
    }

    public int num = -1;

}
