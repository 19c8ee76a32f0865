// Stand-in for the Wangsu MUF Crashable callback (not served).
package com.wangsu.muf.crashcatch;

public interface Crashable {
    void onNdkCrash(String content);

    void onJavaCrash(Thread t, Throwable e);

    void onLog(String content);
}
