/*
 * Holder for selectable matching durations; each entry exposes its duration as a public int, which
 * is 0 when absent.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * /api/room/wheatTime 的数据：连麦匹配可选的时长。
 */
public class WheatTimeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public int duration;
    }
}
