package com.ixnoria.up.now.live.mvp.view;

import com.ixnoria.up.now.live.bean.UserLoginBean;

/**
 * Login outcomes: jumpToMainactiviity on success, loginFail with the result text, or the update
 * path.
 */
public interface ILoginView {
    /**
     * 登陆成功，跳转函数
     *
     * @param userLoginBean
     */
    void jumpToMainactiviity(UserLoginBean userLoginBean);

    /**
     * 登录失败
     *
     * @param result
     */
    void loginFail(String result);

    /**
     * 强制更新dialog
     * @param info
     * @param isForce
     */
    void showUpdateDialog(UserLoginBean info, boolean isForce);

    /**
     * 设置不更新直接进入activity方法
     */
    void jumpToAppActivity();
}
