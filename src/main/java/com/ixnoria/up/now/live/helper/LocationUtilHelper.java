/*
 * Runs one location lookup per request on a single-thread executor, turning the best known
 * location into a city name and handing it to a listener. The static locating flag is set true
 * when a request starts and false once a location is found or stop is called. It goes back to true
 * if no location is available. stop shuts the executor down with interrupts, and the next
 * requestLocation creates a new one.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Activity;
import android.location.Address;
import android.location.Location;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.utils.other.LocationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationUtilHelper {
    public static boolean locating = true;//是否需要定位

    private static LocationUtilHelper instance = new LocationUtilHelper();
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    public static LocationUtilHelper getInstance() {
        return instance;
    }

    public void stop() {
        locating = false;//关闭定位线程
        executor.shutdownNow();
    }
    public void requestLocation(final Activity activity, final LocationListener listener){
        locating = true;
        // Needed after stop, since a shut-down executor rejects new tasks.
        if (executor!=null&&executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
            // The Thread is only used as a Runnable; the executor's own worker runs it.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("thread while 里面");
                    Location location = LocationUtil.getBestLocation(activity);
                    if (location != null) {
                        locating = false;
                    } else {
                        locating = true;
                        // With no location the listener is not called.
                        return;
                    }

                    Address address = LocationUtil.getAddress(activity, location.getLatitude(), location.getLongitude());
                    if (address == null) return;
                    String city = address.getLocality();
                    if (listener != null) {
                        // Called on the executor thread, not the main thread; city can be null
                        // when the address has no locality.
                        listener.getLocation(city);
                    }
                }
            });
            executor.execute(thread);
    }

    public interface LocationListener{
        void getLocation(String city);
    }
}
