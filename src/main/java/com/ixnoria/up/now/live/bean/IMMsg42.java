/*
 * Public-field holder for a Msg code and a list of user entries, each carrying an ID, nickname,
 * sex, photo, richLevel, vip, medal string, device type and admin flag.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class IMMsg42 {

    public int Msg;
    public List<UserVipListBean> userVipList;

    public static class UserVipListBean {

        public int userId;
        public String nickname;
        public int sex;
        public String photo;
        public int richLevel;
        public int vip;
        public String ScourceMedalS;
        public int DeviceType;
        public boolean bAdmin;

    }
}
