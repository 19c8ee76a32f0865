// Stand-in for the proxy SDK's NetworkMonitor: watches connectivity broadcasts and tells its observer what changed.
package com.albetor.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Observable;
import java.util.Observer;

public final class NetworkMonitor extends Observable {
    private static NetworkMonitor instance;

    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onConnectivityChanged();
        }
    };
    private volatile NetworkUtil current;

    private NetworkMonitor(Context context) {
        this.context = context;
        this.current = NetworkUtil.create(context, null);
    }

    public static synchronized void register(Context context, Observer observer) {
        if (instance == null) {
            instance = new NetworkMonitor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                // a system broadcast, received by a not-exported receiver too
                instance.context.registerReceiver(instance.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                instance.context.registerReceiver(instance.receiver, filter);
            }
        }
        instance.addObserver(observer);
    }

    public static synchronized void unregister() {
        if (instance == null) {
            return;
        }
        instance.deleteObservers();
        try {
            instance.context.unregisterReceiver(instance.receiver);
        } catch (IllegalArgumentException ignored) {
            // already gone
        }
        instance = null;
    }

    /** The network seen last, or null when nothing is registered. */
    public static synchronized NetworkUtil currentNetwork() {
        return instance == null ? null : instance.current;
    }

    private void onConnectivityChanged() {
        NetworkUtil now = NetworkUtil.create(context, null);
        Change change = new Change(now.getType() != current.getType(), now.getType() == NetworkUtil.TYPE_WAP);
        current = now;
        setChanged();
        notifyObservers(change);
    }

    public static final class Change {
        public final boolean changed;
        public final boolean toWap;

        Change(boolean changed, boolean toWap) {
            this.changed = changed;
            this.toWap = toWap;
        }
    }
}
