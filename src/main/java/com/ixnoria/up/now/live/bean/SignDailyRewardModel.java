/*
 * Response model for claiming a daily sign-in reward; it overrides the base success check so that
 * only a code of exactly 200 counts, and it carries a list of reward items, each with a picture, a
 * name and a value.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * 签到领奖的应答（fastjson），和 SignDailyDataModel 同一种格式：code 为 200 才算成功，data 是领到的奖励。
 */
public class SignDailyRewardModel extends BaseModel {

    private int code;
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Any other code makes success() false, including the default 0 left when the field is absent
     * from the response.
     */
    @Override
    public boolean success() {
        return this.code == 200;
    }

    public static class Item {
        private String pic;
        private String name;
        private String value;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
