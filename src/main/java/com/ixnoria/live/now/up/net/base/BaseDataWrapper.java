/*
 * Gson fills the private fields by reflection; there are no setters, so instances are read-only
 * after parsing.
 */
package com.ixnoria.live.now.up.net.base;

/**
 * Retrofit 接口的应答信封：{"code":200,"msg":"…","data":…}。code 200 为成功，300 为登录失效。
 */
public class BaseDataWrapper<T> {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Only exactly 200 counts; a body without "code" leaves it at 0, so isSuccess is false.
        return code == CODE_SUCCESS;
    }
}
