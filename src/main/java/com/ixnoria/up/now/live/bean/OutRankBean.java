/*
 * Holds a public list of ranking rows, each with an id, two int flags, name, avatar string, level
 * and two long gold totals.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class OutRankBean {

    public List<ArrayDataBean> array_data;

    public static class ArrayDataBean {
        public int id;
        public int is_open;
        public String nickname;
        public String head_img;
        public int rich_level;
        public int follow;
        public long income_gold;
        public long cost_gold;
    }
}
