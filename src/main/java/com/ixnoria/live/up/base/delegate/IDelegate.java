/*
 * Contract between a presenter and its view layer: the presenter builds it with newInstance, calls
 * create, then takes getRootView and calls initWidget.
 */
package com.ixnoria.live.up.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图层：presenter（Activity/Fragment/Dialog）创建它、取它的根视图和子视图，业务逻辑留在 presenter。
 */
public interface IDelegate {

    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getRootView();

    void initWidget();

    /** 根视图里 id 对应的子视图。 */
    <T extends View> T get(int id);

    /** 给这些 id 的子视图设同一个点击监听。 */
    void setOnClickListener(View.OnClickListener listener, int... ids);

    /** presenter 用来建自己的视图层：type 须有公开的无参构造函数。 */
    static <T extends IDelegate> T newInstance(Class<T> type) {
        try {
            // Only instantiation and access failures are wrapped; an exception thrown inside the
            // constructor passes through unwrapped.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }
}
