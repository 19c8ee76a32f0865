/*
 * Holds one broadcast message in three language variants plus a style number; a reader chooses one
 * content field by language.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 410（全站小喇叭）：content 简体，content1 繁体，content2 英文，style 是显示样式。
 */
public class IMMsg410 {

    private int Msg;
    private String content;
    private String content1;
    private String content2;
    /**
     * Passed through as a plain int; this class does not interpret its values.
     */
    private int style;

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public int getStyle() {
        return style;
    }
}
