/*
 * Login dialog actions: register, forgot password, and login with phone and password.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnLoginDialog {
    void register();

    void login(String phone, String psw);

    void forpsw();
}
