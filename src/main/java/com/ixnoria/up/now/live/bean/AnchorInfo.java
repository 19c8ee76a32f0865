/*
 * Holds an anchor profile: string fields, a label array and a numeric video status.
 */
package com.ixnoria.up.now.live.bean;

public class AnchorInfo {
    public static final int VIDEO_STATUS_NO_UPLOAD = -1;
    public static final int VIDEO_STATUS_CHECKING = 0;
    public static final int VIDEO_STATUS_PASS = 1;
    public static final int VIDEO_STATUS_FAILED = 2;

    /**
     * Int status field. The VIDEO_STATUS constants above name the values -1, 0, 1 and 2.
     */
    public int video_status;
    public String get_bean;
    public String love_chat;
    public String manifesto;
    public String age;
    public String video_description;
    public String love_wear;
    public String start_time;
    public String end_time;
    public Label[] label;
}
