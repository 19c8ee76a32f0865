/*
 * Holds one process-wide greenDAO session opened on a fixed database file.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

import com.ixnoria.up.now.live.bean.DaoMaster;
import com.ixnoria.up.now.live.bean.DaoSession;

/**
 * 应用的 greenDAO 数据库（订单、购买记录、语言、消息、特效文件）。在 Application 里 init 一次。
 */
public class DbUtils {

    private static final String DB_NAME = "dianjing.db";

    private static DaoSession sDaoSession;

    public static synchronized void init(Context context) {
        // Repeated init calls are ignored, and getDaoSession returns null until the first call.
        // The session is built on the application context rather than a page context.
        if (sDaoSession == null) {
            sDaoSession = DaoMaster.newDevSession(context.getApplicationContext(), DB_NAME);
        }
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
