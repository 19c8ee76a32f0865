/*
 * Returns the first IPv4 address on an active network interface that is not loopback, or an empty
 * string.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IPv4 地址（第一个非回环网卡的），登录房间 socket 时带上。
 */
public class IpUtil {

    public static String getIp(Context context) {
        try {
            // Interfaces are taken in the order the system lists them. The NullPointerException
            // catch covers a null result from getNetworkInterfaces, which Collections.list cannot
            // take.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return "";
    }
}
