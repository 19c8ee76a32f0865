/*
 * Response holder whose fields are public and read or written directly: a result code and two
 * lists of nested records, where only ResultHzBean has accessors, for its visOrGone flag.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class OneToOneAnchorInfo {

    public String ResultCode;
    public List<ResultDataBean> ResultData;
    public List<ResultHzBean> ResultHz;

    public static class ResultDataBean {
        public String id;
        public String is_anchor;
        public String is_follow;
        public String nickname;
        public String is_black;
        public String location;
        public String fans_total;
        public String follow_total;
        public String connection_ratio;
        public String anchor_level;
        public String vip_level;
        public String rich_level;
        public String gender;
        public String age;
        public String manifesto;
        public String LiveClass;
        /**
         * user_type is an int that defaults to 0, while is_follow, isfollow and every other scalar
         * in this record is a String that defaults to null.
         */
        public int user_type;
        public String isfollow;
        public List<LabelBean> label;
        public String avatar_small ;
        public String avatar_middle ;
        public String gold_consume_total;
        public static class LabelBean {
            public String name;
        }
    }

    public static class ResultHzBean {
        public String MedalID;
        public String MedalName;
        public String MedalDesc;
        public String LightUpDay;
        public String LightUpValue;
        public String MedalCount;
        public String GiftCount;
        public String MedalCountTxt;
        public String Dmtime;
        public String UpTime;

        public int isLight;
        public int Exptime;
        /**
         * visOrGone starts false on every new instance and changes only through the public field
         * or setVisOrGone; isLight and Exptime are ints that default to 0.
         */
        public boolean visOrGone = false;

        public boolean isVisOrGone() {
            return visOrGone;
        }

        public void setVisOrGone(boolean visOrGone) {
            this.visOrGone = visOrGone;
        }
    }


}
