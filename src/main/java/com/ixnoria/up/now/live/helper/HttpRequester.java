/*
 * Sends an OkHttp request by GET, form POST, JSON POST or raw body, and acts as its own listener
 * for the reply. The reply is parsed with fastjson into the class given at construction and
 * reported to the HttpCallback. Each request method rejects an empty or null url with onFail("url
 * is empty") and sends nothing.
 */
package com.ixnoria.up.now.live.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixnoria.live.up.base.okhttp.HttpListener;
import com.ixnoria.live.up.base.okhttp.OkHttpUtils;
import com.ixnoria.up.now.live.bean.BaseModel;
import com.ixnoria.up.now.live.callback.HttpCallback;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HttpRequester<T extends BaseModel> implements HttpListener {

    private HttpCallback<T> callback;
    /**
     * Class that parseResponse builds; it must be T or a subtype, since the cast to T is
     * unchecked.
     */
    private Class dataClass;

    public HttpRequester(@NonNull HttpCallback<T> callback, Class T) {
        this.callback = callback;
        this.dataClass = T;
    }

    public void requestGet(String url) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.getInstance().get(url, null,this);
        } else {
            callback.onFail("url is empty");
        }
    }

    public void requestWithParams(String url, HashMap<String, String> map) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.getInstance().postForm(url, map, this);
        } else {
            callback.onFail("url is empty");
        }
    }

    public void requestWithJson(String url, String json) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.getInstance().postJson(url, json, this);
        } else {
            callback.onFail("url is empty");
        }
    }

    public void requestWithRequestBody(String url, RequestBody body) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpUtils.getInstance().postBody(url, body, this);
        } else {
            callback.onFail("url is empty");
        }
    }

    @Override
    public void onConnectSuccess(String s) {
        // A null parse result, or a parsed result whose success() is false, goes to onFail with
        // the raw response text.
        T result = parseResponse(s);
        if (result == null) {
            callback.onFail(s);
        } else {
            // errCode is filled from the digits found in the result message before success() is
            // checked.
            result.errCode = StringUtil.findAllNumber(result.getResultMsg());
            if (result.success()) {
                callback.onSuccess(result);
            } else {
                callback.onFail(s);
            }
        }
    }

    @Override
    public void onException(Exception e) {
        callback.onException(e);
    }

    @Override
    public void onNoNetWork(String msg) {
        // The message text is not passed on to the callback.
        callback.onNoNetWork();
    }


    protected T parseResponse(String result) {
        T res = null;
        try {
            res = (T) JSON.parseObject(result, dataClass);
        } catch (Exception e) {
            // After a parse exception the callback gets onException here, then onFail from
            // onConnectSuccess, because null is returned.
            callback.onException(e);
        }
        return res;
    }
}
