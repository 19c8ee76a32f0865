/*
 * Base view layer. create inflates getRootLayoutId into rootView, and get finds child views under
 * it by id, caching each in mViews so later lookups skip findViewById. get, setOnClickListener,
 * getContext and getActivity all go through getRootView, so create must have run first.
 */
package com.ixnoria.live.up.base.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * IDelegate 的基础实现：create 按 getRootLayoutId 填充根视图；get 在 getRootView() 里按 id 找子视图并缓存。
 */
public abstract class AppDelegate implements IDelegate {

    /**
     * Cache keyed by view id. A null lookup result is stored too, but it reads back as a miss, so
     * an id not in the layout is searched again on every call.
     */
    protected final SparseArray<View> mViews = new SparseArray<>();
    protected View rootView;

    public abstract int getRootLayoutId();

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the presenter attaches
        // the view itself.
        rootView = inflater.inflate(getRootLayoutId(), container, false);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initWidget() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = getRootView().findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public TextView getTextView(int id) {
        return get(id);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    public Context getContext() {
        return getRootView().getContext();
    }

    /** 根视图所在的 Activity（逐层拆开 ContextWrapper）；不在 Activity 里时为 null。 */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
