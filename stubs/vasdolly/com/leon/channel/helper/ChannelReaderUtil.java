// Stand-in for VasDolly's ChannelReaderUtil (not served): the channel is the installed APK's zip comment; null when there is none.
package com.leon.channel.helper;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            Log.w("ChannelReaderUtil", "read channel failed", e);
            return null;
        }
    }
}
