// Stand-in for Aliyun MAN MANService (not served); the obfuscated name a() (getMANAnalytics) is kept.
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics analytics = new MANAnalytics();

    /** getMANAnalytics() */
    public MANAnalytics a() {
        return analytics;
    }
}
