// Stand-in for Aliyun MAN MANTracker (not served): logs the hits it is sent; a(...) is the obfuscated send(...).
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANTracker {

    /** send(hit) */
    public void a(Map<String, String> hit) {
        Log.i(MANAnalytics.TAG, "send " + hit);
    }
}
