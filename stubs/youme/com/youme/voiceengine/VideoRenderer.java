// Stand-in for the YouMe voice engine (not served): binds remote users to their views. Nothing is
// drawn; it keeps which user each render handle shows.
package com.youme.voiceengine;

import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class VideoRenderer {
    private static final VideoRenderer INSTANCE = new VideoRenderer();
    private static final Map<Integer, String> RENDERS = new HashMap<>();
    private static int nextHandle = 1;

    public static VideoRenderer getInstance() {
        return INSTANCE;
    }

    public static void init() {
    }

    /**
     * @return the render handle, or -1 without a user id or view
     */
    public static synchronized int addRender(String userId, SurfaceView view) {
        if (userId == null || view == null) {
            return -1;
        }
        int handle = nextHandle++;
        RENDERS.put(handle, userId);
        return handle;
    }

    public static synchronized int deleteRender(int handle) {
        return RENDERS.remove(handle) != null ? 0 : -1;
    }
}
