/*
 * Wraps the LinkedME singleton: init names the handler activity and holds links back, and
 * setImmediate releases them.
 */
package com.vivalive.module.service.impl;

import android.content.Context;

import com.microquation.linkedme.android.LinkedME;
import com.vivalive.module.service.LinkMeService;

/**
 * LinkMeService 的实现：LinkedME 深度链接 SDK。链接打开应用时，SDK 带着链接参数（lmLinkProperties）打开中转页；
 * 启动页就绪（setImmediate）之前来的链接先留着。
 */
public class LinkMeServiceImpl implements LinkMeService {

    @Override
    public void initLinkedMeSDK(Context context, String activityName) {
        LinkedME.getInstance(context).setHandleActivity(activityName);
        // getInstance without a context relies on the instance created by the line above.
        LinkedME.getInstance().setImmediate(false);
    }

    @Override
    public void setImmediate() {
        LinkedME.getInstance().setImmediate(true);
    }
}
