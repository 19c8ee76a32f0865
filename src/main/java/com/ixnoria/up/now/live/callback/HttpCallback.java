/*
 * Abstract base for request callbacks, each marked @UiThread; subclasses implement success,
 * failure and exception handling, and the no-network hook does nothing by default.
 */
package com.ixnoria.up.now.live.callback;

import android.support.annotation.UiThread;

import com.ixnoria.up.now.live.bean.BaseModel;

/**
 * 基本的回调
 */

public abstract class HttpCallback<T extends BaseModel> {
    @UiThread
    public void onNoNetWork(){
    }

    @UiThread
    public abstract void onSuccess(T t);
    @UiThread
    public abstract void onFail(String error);
    @UiThread
    public abstract void onException(Exception t);
}
