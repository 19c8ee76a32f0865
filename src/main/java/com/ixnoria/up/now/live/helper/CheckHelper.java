/*
 * Provides null-tolerant checks for list indexes and empty collections, plus checks for whether an
 * activity or a showing dialog is still usable.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public class CheckHelper {

    public static boolean isValidIndex(List list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean isListEmpty(List list) {
        // A null list or map counts as empty.
        return list != null ? list.isEmpty() : true;
    }

    public static boolean isMapEmpty(Map map) {
        return map != null ? map.isEmpty() : true;
    }

    public static boolean isDialogShowingAlive(Dialog dialog) {
        // The dialog itself must not be null. A showing dialog counts as alive unless its context
        // wraps an Activity that is finishing or destroyed. Any other context yields true.
        if (dialog.isShowing()) {
            Context context = dialog.getContext();
            if (context != null && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
                return isActivityAlive((Activity) (((ContextWrapper) context).getBaseContext()));
            }
            return true;
        }
        return false;

    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
