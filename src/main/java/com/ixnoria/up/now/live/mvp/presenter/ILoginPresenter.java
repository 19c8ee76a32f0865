/*
 * Login presenter contract covering account, third-party and automatic sign-in, plus a check-state
 * query and teardown. loginByQQ takes either a raw response object or separate tokens.
 */
package com.ixnoria.up.now.live.mvp.presenter;

public interface ILoginPresenter {
    void loginByAccount(String unid, String openId);

    void loginByFacebook(String token_key);

    void loginByGoogle(String userId);

    void loginByWeiBo(String accessToken);

    void loginByQQ(Object response);

    void loginByWeChat(String wXauthorize);

    void loginByQQ(String mAccessToken, String openid, String payToken);

    void getCheckState();

    void onDestroy();

    void loginByAuto();
}
