/*
 * Carries a single public integer count, set through its constructor.
 */
package com.ixnoria.up.now.live.bean;

public class ChooseBean {
    public int num;

    public ChooseBean(int num) {
        this.num = num;
    }
}
