// Stand-in for JPushInterface (not served): no push service; the alias and tags set are kept in memory and logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush");
    }

    /**
     * The alias and tags are only kept in memory and logged here, whereas JPush sends them to its
     * server and reports the result asynchronously.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.i(TAG, "setAlias seq=" + sequence + " alias=" + alias);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.i(TAG, "deleteAlias seq=" + sequence);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
        Log.i(TAG, "addTags seq=" + sequence + " tags=" + tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        Log.i(TAG, "deleteTags seq=" + sequence + " tags=" + tags);
    }
}
