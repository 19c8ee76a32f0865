/*
 * A process-wide singleton that keeps weak references to activities as they are added. Each add
 * first removes entries whose activity has already been collected. Both steps run under the
 * instance lock.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的页面（弱引用，页面销毁后自然失效）。
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        mActivities.add(new WeakReference<>(activity));
    }
}
