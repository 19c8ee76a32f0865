/*
 * Keeps the Application in a static field, so code without a Context can reach the application
 * context.
 */
package com.ixnoria.live.up.base;

import android.app.Application;
import android.content.Context;

/**
 * 业务模块的全局入口：应用启动时调用 init，之后各模块通过 getContext 取应用上下文。
 */
public class BaseApplication {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        // init must have run first; otherwise sApplication is still null and this call throws
        // NullPointerException.
        return sApplication.getApplicationContext();
    }
}
