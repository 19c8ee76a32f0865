/*
 * Turns one Retrofit Flowable stream into callbacks. onNext splits the envelope on its code,
 * onError splits failures by exception type, and onComplete or onError ends with onFinish.
 * Subclasses implement onSuccess and may override the rest, whose defaults only log.
 */
package com.ixnoria.live.now.up.net;

import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
import com.ixnoria.live.up.base.utils.LogUtils;

import java.io.IOException;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 订阅 Retrofit 接口的 Flowable&lt;BaseDataWrapper&lt;T&gt;&gt;：成功时 onSuccess(data)，
 * 服务器报错时 onError(code, msg)，连不上服务器时 onNoNetWork，其它失败（如解析）时 onException，最后都调 onFinish。
 * 在哪个线程回调由订阅时的 observeOn 决定。
 */
public abstract class RetrofitCallback<T> implements FlowableSubscriber<BaseDataWrapper<T>> {

    public abstract void onSuccess(T data);

    public void onError(int code, String msg) {
        LogUtils.log("RetrofitCallback", "error", code, msg);
    }

    public void onException(Throwable e) {
        LogUtils.log("RetrofitCallback", e);
    }

    public void onNoNetWork() {
        LogUtils.log("RetrofitCallback", "no network");
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Requests an unbounded amount, so every item is delivered without further request calls.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(BaseDataWrapper<T> wrapper) {
        // A server-side error still arrives through onNext, so onFinish runs later from
        // onComplete, not here.
        if (wrapper.isSuccess()) {
            onSuccess(wrapper.getData());
        } else {
            onError(wrapper.getCode(), wrapper.getMsg());
        }
    }

    @Override
    public void onError(Throwable t) {
        // Timeouts and refused connections are IOException subclasses and count as no network.
        // Retrofit's HttpException for non-2xx replies and Gson parse errors are runtime
        // exceptions, so they go to onException.
        if (t instanceof IOException) {
            onNoNetWork();
        } else {
            onException(t);
        }
        // A stream ends with either onError or onComplete, never both, so onFinish runs once per
        // subscription.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
