package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * Holder with two ints, a list of text records under radio, and a list of rs entries with value,
 * id, picture, name, gift id and gold.
 */
public class DialDialBean {

    public int maxValueId;
    public int residueTimes;
    public List<RecordBean> radio;
    public List<RsBean> rs;

    public static class RecordBean {
        public String str;
    }

    public static class RsBean {
        public int value;
        public int id;
        public String pic;
        public String name;
        public int gift_id;
        public int gold;
    }
}
