/*
 * VolleyRequest calls okResp or onErrorResp on the main thread. okResp gates on resp.isSuccess,
 * parses resp.getS with JsonUtil, and only a non-null result reaches dataOk.
 */
package com.ixnoria.live.up.base.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.utils.LogUtils;

/**
 * 把应答体解析成 T 的 VolleyListener：业务成功（ResultCode 为 Success）时以解析结果调 dataOk；
 * 不成功时提示服务器的 ResultMsg；请求失败只记日志。desc 是这次请求的说明，用于日志。
 */
public abstract class VolleyListenerImp<T> implements VolleyListener {

    private final Context context;
    private final Class<T> clazz;
    private final String desc;

    public VolleyListenerImp(Context context, Class<T> clazz) {
        this(context, clazz, "");
    }

    public VolleyListenerImp(Context context, Class<T> clazz, String desc) {
        this.context = context;
        this.clazz = clazz;
        this.desc = desc;
    }

    public abstract void dataOk(T data);

    @Override
    public void okResp(BaseResp resp) {
        if (resp.isSuccess()) {
            // A failed or empty parse yields null and drops to the failure path below, even when
            // the server reported success.
            T data = JsonUtil.fromJson(resp.getS(), clazz);
            if (data != null) {
                dataOk(data);
                return;
            }
        }
        LogUtils.log("VolleyListenerImp", desc, resp.getResultCode(), resp.getResultMsg());
        // Toast needs the main thread, which VolleyRequest's posting provides. No toast is shown
        // without a context or with an empty message.
        if (context != null && !TextUtils.isEmpty(resp.getResultMsg())) {
            Toast.makeText(context, resp.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResp(BaseResp resp) {
        LogUtils.log("VolleyListenerImp", desc, "request failed:", resp.getResultMsg());
    }
}
