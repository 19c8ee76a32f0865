/*
 * Activity whose view comes from the delegate class given by getDelegateClass. Because the
 * delegate is created in onCreate, mViewDelegate is null before it, and the subclass hooks run
 * only after the view is set.
 */
package com.ixnoria.live.up.base.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnoria.live.up.base.delegate.IDelegate;

/**
 * 以 IDelegate 为视图的 Activity：onCreate 里建视图层并装入，再调 initStatus、initWidget、bindEvenListener。
 */
public abstract class ActivityPresenter<T extends IDelegate> extends FragmentActivity {

    protected T mViewDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDelegate = IDelegate.newInstance(getDelegateClass());
        // With a null container, the root layout's own layout_ attributes are not applied at
        // inflate time.
        mViewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(mViewDelegate.getRootView());
        initStatus();
        mViewDelegate.initWidget();
        bindEvenListener();
    }

    protected abstract Class<T> getDelegateClass();

    protected void initStatus() {
    }

    protected void bindEvenListener() {
    }
}
