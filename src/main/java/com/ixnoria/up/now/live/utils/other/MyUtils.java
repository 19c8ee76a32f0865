/*
 * Two small helpers: hiding the soft keyboard for whichever view of an Activity has focus, through
 * SoftKeyBoardUtil, and reading a whole asset file into a UTF-8 string.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixnoria.live.up.base.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 零散的小工具。
 */
public class MyUtils {

    /** 收起当前焦点控件的软键盘 */
    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hand over, so nothing is hidden.
        if (focus != null) {
            SoftKeyBoardUtil.hideKeyboard(activity, focus);
        }
    }

    /** 读 assets 里的文本文件（UTF-8）；读不到时为 "" */
    public static String readAssert(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // The stream is copied in 4096-byte chunks until read returns -1, and
            // try-with-resources closes it on both the success and the failure path; a failure is
            // logged before the empty result.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.logException(e);
            return "";
        }
    }
}
