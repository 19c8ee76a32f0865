/*
 * Pairs a title with a public click flag, both set by the constructor.
 */
package com.ixnoria.up.now.live.bean;

public class OutItemBean {

    public String title;

    public OutItemBean(String title, boolean hadClick) {
        this.title = title;
        this.hadClick = hadClick;
    }

    /**
     * Field initializers run before the constructor body, so the passed hadClick always replaces
     * this false.
     */
    public boolean hadClick = false;

}
