/*
 * Downloads one file from a URL into a xingxiu folder on external storage, named after the file
 * part of the URL. An existing file is kept only if its SPUtils flag, keyed by absolute path, is
 * true; otherwise it is deleted and fetched again. The flag is written false before each download
 * and true on success, when the URL is also stored under ridelevel10.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.os.Environment;

import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.storage.AttachmentStore;

import java.io.File;

public class DownShenHelper {
    public  static void downRiderShen(final String url){
        File file = new File(Environment.getExternalStorageDirectory() + "/xingxiu/"
                + DownloadUtil.get().getNameFromUrl(url));
        if (file.exists()) {
            boolean a = (boolean) SPUtils.get(DianjingApp.getInstance(), file.getAbsolutePath(), false);
            if (!a) {
                SPUtils.put(DianjingApp.getInstance(), file.getAbsolutePath(), false);
                AttachmentStore.delete(file.getAbsolutePath());
                downloadFile(url);
            }
        } else {
            SPUtils.put(DianjingApp.getInstance(), file.getAbsolutePath(), false);
            downloadFile(url);
        }
    }

    private static void downloadFile(final String url) {
        // A failure leaves the flag false, so the next downRiderShen call deletes and retries the
        // file.
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory() + "/xingxiu/", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                SPUtils.put(DianjingApp.getInstance(), "ridelevel10", url);
                SPUtils.put(DianjingApp.getInstance(), filePath, true);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String filePath) {
            }
        });
    }
}
