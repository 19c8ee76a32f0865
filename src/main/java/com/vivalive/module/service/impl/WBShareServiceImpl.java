/*
 * Sends share content through the system chooser instead of a Weibo SDK and tracks one
 * pending-share flag. The activity is set by init, register or setActivity and cleared by
 * unregister or release. send uses the activity to start the chooser and sets the flag. Whichever
 * handle method runs next with a non-null intent and listener clears the flag and reports success
 * once.
 */
package com.vivalive.module.service.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.vivalive.module.service.share.ShareResultListener;
import com.vivalive.module.service.share.WBShareService;

import java.io.File;

/**
 * WBShareService 的实现：没有微博 SDK，用系统分享面板（ACTION_SEND）发出文字/链接/图片。
 * 发出后回到页面时，handle* 按真实 SDK 成功时的样子向监听器报一次成功。
 */
public class WBShareServiceImpl implements WBShareService {

    private Activity activity;
    /**
     * True from a launched chooser until the next report; no cancel or fail callback is ever sent.
     */
    private boolean sharing;

    @Override
    public void init() {
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void register(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void unregister() {
        activity = null;
    }

    @Override
    public void release() {
        activity = null;
        sharing = false;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void share(String url) {
        send(url, null);
    }

    @Override
    public void shareMessage(String url, String picPath) {
        send(url, picPath);
    }

    @Override
    public void sharePic(String title, String desc, String picPath, boolean toStory) {
        // Title and description become one text joined by a newline, so "Hi" and "there" give
        // "Hi\nthere".
        send(title + "\n" + desc, picPath);
    }

    @Override
    public void shareWebPage(String title, String desc, String url, boolean toStory) {
        send(title + "\n" + desc + "\n" + url, null);
    }

    private void send(String text, String picPath) {
        // Without an activity the call is dropped and the sharing flag stays as it was.
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(picPath)) {
            intent.setType("image/*");
            // From Android 7 a file: Uri may not leave the app: the picture goes through the
            // app's FileProvider with a read grant.
            File pic = new File(picPath);
            intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", pic)
                    : Uri.fromFile(pic));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // A null chooser title lets the system pick its own heading.
        activity.startActivity(Intent.createChooser(intent, null));
        sharing = true;
    }

    private void report(Intent intent, ShareResultListener listener) {
        // A null intent or listener leaves the flag set, so a later call can still report.
        if (intent != null && listener != null && sharing) {
            sharing = false;
            listener.onWbShareSuccess();
        }
    }

    @Override
    public void handleIntent(Intent intent, ShareResultListener listener) {
        report(intent, listener);
    }

    @Override
    public void handleShareResponse(Intent intent, ShareResultListener listener) {
        report(intent, listener);
    }

    @Override
    public void handleShareResult(Intent intent, ShareResultListener listener) {
        report(intent, listener);
    }
}
