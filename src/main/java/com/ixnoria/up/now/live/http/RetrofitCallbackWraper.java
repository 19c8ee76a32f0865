/*
 * Extends RetrofitCallback so that an error with code 300 first runs the parent handling, then
 * opens login from the current activity with the server message.
 */
package com.ixnoria.up.now.live.http;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.utils.other.JumpUtils;

public abstract class RetrofitCallbackWraper<T> extends RetrofitCallback<T> {
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if(code==300){
            JumpUtils.jumpToLogin(DianjingApp.getInstance().getCurrentActivity(),msg);
        }
    }
}
