// Stand-in for the missing part of the bundled gift library (org.lanbenex.giftlibrary): formats a string resource.
package org.lanbenex.giftlibrary.util;

import android.content.Context;

public class FomartStringUtil {

    public static String format(Context context, int resId, Object... args) {
        return context.getResources().getString(resId, args);
    }
}
