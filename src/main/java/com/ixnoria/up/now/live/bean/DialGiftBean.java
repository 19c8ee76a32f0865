/*
 * Holds a list of gift entries, each with a price, an id, a name, a gift type, and full and small
 * picture strings.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class DialGiftBean {

    public List<ArrayDataBean> array_data;

    public static class ArrayDataBean {
        public int price;
        public int id;
        public String pic;
        public String name;
        public int gift_type;
        public String small_pic;
    }
}
