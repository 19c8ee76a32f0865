/*
 * Public-field holder for a Msg code and a guardlist whose entries carry a user ID, name, head
 * image, sex, Consume, days, an IsOnline string, room_id and richLevel.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class IMMsg43 {

    public int Msg;
    public List<GuardlistBean> guardlist;

    public static class GuardlistBean {

        public int sUserID;
        public String sNickName;

        public String Headimg;
        public int sex;
        public int Consume;
        public int days;
        public String IsOnline;
        public int room_id;
        public int richLevel;

    }
}
