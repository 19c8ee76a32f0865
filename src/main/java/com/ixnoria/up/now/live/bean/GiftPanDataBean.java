/*
 * Holds public-field data with no methods: two lists of prize entries named common and vip, a list
 * of record strings, and an int dialTimes that defaults to 0.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class GiftPanDataBean {


    public List<CommonBean> common;
    public List<CommonBean> vip;
    public List<RecordBean> record;
    public int dialTimes;
    public static class CommonBean {

        public int id;
        public String name;
        public String pic;
        public int value;
        public int gift_id;
        public int gold;
    }

    public static class RecordBean {

        public String str;
    }
}
