/*
 * Gson decodes array_data into a list of DataBean rows, each a public-field record of one
 * contributor.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

/**
 * api/toplist/contribution 的数据：主播的贡献榜。
 */
public class RankListBeanNew {

    private List<DataBean> array_data;

    public List<DataBean> getArray_data() {
        return array_data;
    }

    public static class DataBean {
        /** 用户 id：点头像打开他的资料页（OtherMessageActivityNew 读 id）。 */
        public String id;
        public String nickname;
        public String avatar;
        public int richlevel;
        public int gender;
        /**
         * A long, so totals beyond the int range still fit.
         */
        public long score;
    }
}
