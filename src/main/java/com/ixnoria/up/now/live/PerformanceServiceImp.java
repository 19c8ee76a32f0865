/*
 * Groups static hooks for errors, events and per-user focus changes; init is invoked from the
 * application's crash-report setup.
 */
package com.ixnoria.up.now.live;

import android.content.Context;

public class PerformanceServiceImp {

    public static void init(Context context) {
    }

    public static void recordError(String errorName) {
    }

    public static void recordEvent(String eventId) {
    }

    public static void addFocus(String userId) {
    }

    public static void removeFocus(String userId) {
    }


}
