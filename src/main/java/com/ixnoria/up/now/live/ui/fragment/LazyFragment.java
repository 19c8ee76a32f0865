/*
 * Defers a subclass's one-time view setup until the fragment has both a created view and a
 * visible-to-user hint, in whichever order those arrive. onViewCreated and setUserVisibleHint each
 * call lazyLoad, and three flags limit lazyInitView to one run per view. onDestroyView clears the
 * flags, so a recreated view loads again.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoria.up.now.live.Interface.AbstractPageFragment;

public abstract class LazyFragment extends AbstractPageFragment {
    public static final String TAG = "LazyFragment";
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        lazyLoad(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        // A hint that arrives before onCreateView finds isCreated false, so this call returns
        // without using the still-null view.
        lazyLoad(view,null);
    }

    private void lazyLoad(View view, Bundle savedInstanceState) {
        if (!isVisibleToUser || hasLoaded || !isCreated) {
            return;
        }
        lazyInitView(view, savedInstanceState);

        hasLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        hasLoaded = false;
    }

    public abstract void lazyInitView(View view, Bundle savedInstanceState);

}
