/*
 * Receives the outcome of a Weibo share: success, cancel or failure.
 */
package com.vivalive.module.service.share;

/**
 * 微博分享结果。
 */
public interface ShareResultListener {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
