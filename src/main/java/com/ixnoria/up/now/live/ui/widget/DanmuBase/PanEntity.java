/*
 * Holds the single text string shown for one barrage entry.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

/**
 * 彈幕
 * 只是顯示一個文字  目前
 */

public class PanEntity {
    //弹幕内容
    public String content;

    public PanEntity(String content) {
        this.content = content;
    }
}
