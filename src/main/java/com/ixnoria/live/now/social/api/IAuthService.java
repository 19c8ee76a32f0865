package com.ixnoria.live.now.social.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * 第三方登录服务（SNSManager 的 "auth"）。
 */
public interface IAuthService {

    /** 向平台请求授权，结果交给 listener。 */
    void auth(int platform, Activity activity, AuthListener listener);

    /** 同 auth。 */
    void authorize(int platform, Activity activity, AuthListener listener);

    /** 撤销该平台的授权；listener 可为 null。 */
    void unAuth(int platform, Activity activity, AuthListener listener);

    /** 交给平台处理一个动作（如退出登录时清除平台的登录状态）；data 可为 null。 */
    void dispatch(int platform, Activity activity, Bundle data);
}
