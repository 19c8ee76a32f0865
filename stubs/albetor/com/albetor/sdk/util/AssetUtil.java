// Stand-in for the proxy SDK's AssetUtil: unpacks the proxy server's packaged files into the files dir.
package com.albetor.sdk.util;

import android.content.Context;

import com.albetor.ndk.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class AssetUtil {
    private static final String TAG = Logger.tag("asset");
    private static final String WSPX_ASSET = "wspx.png";
    private static final String[] SSL_FILES = {"cacert.pem", "wspx.cer", "wspx_rsa.key"};

    private AssetUtil() {
    }

    /**
     * Unpacks the wspx archive (a zip kept under a .png name) into the files dir. The archive
     * belongs to the native part: when it isn't packaged there is nothing to unpack, which is
     * logged and not a failure. false only when unpacking a packaged archive fails.
     */
    public static boolean unzipWspx(Context context) {
        InputStream in;
        try {
            in = context.getAssets().open(WSPX_ASSET);
        } catch (Exception e) {
            Logger.warn(TAG, "%s not packaged, native part absent", WSPX_ASSET);
            return true;
        }
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                OutputStream out = new FileOutputStream(new File(context.getFilesDir(), new File(entry.getName()).getName()));
                try {
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    IoUtils.closeQuietly(out);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "unzip " + WSPX_ASSET, e);
            return false;
        } finally {
            IoUtils.closeQuietly(zip);
        }
    }

    /** True when the TLS files the server needs (CA, certificate, key) are in the files dir; force unpacks again first. */
    public static boolean unzipSsl(Context context, boolean force) {
        if (force && !unzipWspx(context)) {
            return false;
        }
        for (String name : SSL_FILES) {
            if (!context.getFileStreamPath(name).exists()) {
                return false;
            }
        }
        return true;
    }
}
