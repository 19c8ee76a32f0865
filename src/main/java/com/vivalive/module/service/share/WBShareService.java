/*
 * Share service with activity binding, four share variants and three result hooks. Callers set the
 * activity before sharing, then pass the returned intent and a listener to a handle method.
 */
package com.vivalive.module.service.share;

import android.app.Activity;
import android.content.Intent;

/**
 * 微博分享服务（路由 "/service/WBShareService"）。分享从当前设置的 activity 发起；
 * 结果在 activity 的 onNewIntent 里用 handleIntent/handleShareResponse/handleShareResult 取回。
 */
public interface WBShareService {

    void init();

    void init(Activity activity);

    void register(Activity activity);

    void unregister();

    void release();

    void setActivity(Activity activity);

    void share(String url);

    void shareMessage(String url, String picPath);

    void sharePic(String title, String desc, String picPath, boolean toStory);

    void shareWebPage(String title, String desc, String url, boolean toStory);

    /**
     * The three handle methods share one contract: read the returned intent and tell the listener
     * the outcome.
     */
    void handleIntent(Intent intent, ShareResultListener listener);

    void handleShareResponse(Intent intent, ShareResultListener listener);

    void handleShareResult(Intent intent, ShareResultListener listener);
}
