// Stand-in for the camera-effect engine's log helper (not served): writes to android.util.Log.
package jallarix.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
