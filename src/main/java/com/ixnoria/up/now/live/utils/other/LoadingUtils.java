/*
 * Holds the context of the page it was created for; it has no other state or behaviour.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

/**
 * 页面的加载提示，随页面创建。
 */
public class LoadingUtils {

    private final Context mContext;

    public LoadingUtils(Context context) {
        mContext = context;
    }
}
