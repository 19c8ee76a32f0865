/*
 * Carries one boolean flag, clear, set through the constructor.
 */
package com.ixnoria.up.now.live.bean;

public class EffectBean {
    public boolean clear = false;

    public EffectBean(boolean clear) {
        this.clear = clear;
    }
}
