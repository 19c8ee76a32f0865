/*
 * Plain insert of a seen-notice row through the shared session; no duplicate check is done here.
 */
package com.ixnoria.up.now.live.db;

import com.ixnoria.up.now.live.bean.MessageBean;
import com.ixnoria.up.now.live.utils.other.DbUtils;

/**
 * 记下某用户已看过的系统通知（MainActivity 点开消息页时写入）。
 */
public class MessageDao {

    public static void insert(MessageBean bean) {
        DbUtils.getDaoSession().getMessageBeanDao().insert(bean);
    }
}
