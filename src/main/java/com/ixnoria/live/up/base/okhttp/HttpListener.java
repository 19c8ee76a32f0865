package com.ixnoria.live.up.base.okhttp;

/**
 * OkHttpUtils 的回调，都在主线程调用。
 */
public interface HttpListener {

    /** HTTP 2xx，参数是应答体。 */
    void onConnectSuccess(String s);

    /** 请求没能送达或没有应答（无网络、连不上、超时）。 */
    void onNoNetWork(String msg);

    /** 服务器答了非 2xx。 */
    void onException(Exception e);
}
