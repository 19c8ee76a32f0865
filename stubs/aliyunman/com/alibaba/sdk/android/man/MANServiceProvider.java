// Stand-in for Aliyun MAN MANServiceProvider (not served); the obfuscated name b() (getService) is kept.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    /** getService() */
    public static MANService b() {
        return SERVICE;
    }
}
