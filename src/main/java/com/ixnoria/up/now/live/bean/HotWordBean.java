/*
 * Holds the list under the key array_data, where each entry carries one words string; the list is
 * null when the key is missing.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/public/hotWords 的数据：直播间聊天的快捷热词。
 */
public class HotWordBean {

    private List<ArrayDataBean> array_data;

    public List<ArrayDataBean> getArray_data() {
        return array_data;
    }

    public static class ArrayDataBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
