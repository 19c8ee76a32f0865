/*
 * Read-only holder for the turntable explanation: an ordered list of title and description pages,
 * which is null rather than empty when the response has no array_data.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/dial/explain 的数据：转盘玩法说明，一页一项。
 */
public class TurnableIntroduce {

    private List<Item> array_data;

    public List<Item> getArray_data() {
        return array_data;
    }

    public static class Item {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
