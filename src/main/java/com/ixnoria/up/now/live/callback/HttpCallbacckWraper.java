/*
 * Default callback whose failure handler parses the error text as a BaseModel, then either opens
 * login when the model reports an expired login or shows its message as a toast. Success and
 * exception handlers do nothing unless a subclass overrides them.
 */
package com.ixnoria.up.now.live.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class HttpCallbacckWraper<T extends BaseModel> extends HttpCallback<T> {

    @Override
    public void onSuccess(T model) {

    }

    @Override
    public void onFail(String info) {
        // If parsing throws, model is null and neither branch runs.
        T model=parseObject(info);
        if(model!=null&&model.loginExpire()){
            Activity activity = DianjingApp.getInstance().getCurrentActivity();
            // The login jump is skipped when there is no current activity or it is finishing.
            if(activity!=null&&!activity.isFinishing()) {
                JumpUtils.jumpToLogin(DianjingApp.getInstance().getCurrentActivity(),model.getResultMsg());
            }
        }else if(model!=null) {
            ToastUtils.showTaost(DianjingApp.getInstance(), model.resultMsg);
        }
    }

    @Override
    public void onException(Exception e) {

    }

    protected T parseObject(final String response){
        T model;
        try {
            // Always creates a plain BaseModel; the cast to T is unchecked.
            model= (T) JSON.parseObject(response, BaseModel.class);
        } catch (Exception e) {
            return null;
        }
        return model;
    }
}
