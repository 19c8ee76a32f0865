package com.ixnoria.live.up.base.okhttp;

import com.ixnoria.live.up.base.bean.BaseResp;

/**
 * VolleyRequest 的回调，在主线程调用。服务器答了 2xx 时调 okResp（业务是否成功看 resp.isSuccess()），
 * 请求失败（无网络、连不上、非 2xx）时调 onErrorResp，resp.getResultMsg() 是原因。
 */
public interface VolleyListener {

    void okResp(BaseResp resp);

    default void onErrorResp(BaseResp resp) {
    }
}
