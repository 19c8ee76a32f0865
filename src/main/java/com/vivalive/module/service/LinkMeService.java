package com.vivalive.module.service;

import android.content.Context;

/**
 * 深度链接服务（路由 "/lib/LinkMeService"）。
 */
public interface LinkMeService {

    /** 初始化；链接打开应用时跳到名为 activityName 的中转页。 */
    void initLinkedMeSDK(Context context, String activityName);

    /** 启动页就绪，可以立即处理待处理的链接。 */
    void setImmediate();
}
