/*
 * Callback that receives the local path of a downloaded APK file.
 */
package com.ixnoria.up.now.live.Interface;

public interface OnApkUpdate {
    void downLoadSuccess(String apkPath);
}
