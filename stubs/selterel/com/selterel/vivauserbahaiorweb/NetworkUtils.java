// Stand-in for the debug web server's NetworkUtils: the address the debug server can be reached at,
// from this device's network interfaces.
package com.selterel.vivauserbahaiorweb;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** "http://<first non-loopback IPv4>:<port>", or the loopback address when the device has none. */
    public static String getNetworkInfo(Context context, int port) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return "http://" + address.getHostAddress() + ":" + port;
                    }
                }
            }
        } catch (Exception ignored) {
            // fall back to loopback
        }
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }
}
