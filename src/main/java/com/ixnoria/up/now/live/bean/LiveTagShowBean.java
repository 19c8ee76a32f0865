/*
 * Holds two public lists of name, url and code entries. RichRangeBean and LiveRangeBean have
 * identical fields but are separate types, so they are not interchangeable.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class LiveTagShowBean {


    public List<LiveRangeBean> liveRange;
    public List<RichRangeBean> richRange;


    public static class RichRangeBean {


        public String name;
        public String url;
        public String code;

    }

    public static class LiveRangeBean {


        public String name;
        public String url;
        public String code;

    }
}
