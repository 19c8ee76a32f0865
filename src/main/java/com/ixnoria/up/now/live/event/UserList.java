/*
 * Wraps a list of user entries in a public field; the constructor stores the list as given,
 * without copying it.
 */
package com.ixnoria.up.now.live.event;

import com.ixnoria.up.now.live.bean.LiveRoomUserListBean;

import java.util.List;

public class UserList {
    /**
     * 用户列表数据
     */
    public List<LiveRoomUserListBean.UserListBean> userList;

    public UserList(List<LiveRoomUserListBean.UserListBean> userList) {
        this.userList = userList;
    }
}
