// Stand-in for MobSDK (not served): logs the init call and nothing more.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
        Log.i("MobSDK", "init appKey=" + appKey);
    }
}
