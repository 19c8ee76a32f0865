/*
 * Holds a list of entries, each pairing a name string with a code string.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class ContributionTag {
    public List<ArrayDataBean> array_data;

    public static class ArrayDataBean {
        public String name;
        public String code;
    }
}
