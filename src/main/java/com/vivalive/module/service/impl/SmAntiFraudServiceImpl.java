/*
 * Stores the channel string and scans the network interfaces for an IPv4 address.
 */
package com.vivalive.module.service.impl;

import com.vivalive.module.service.SmAntiFraudService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * SmAntiFraudService 的实现：记下渠道；IP 取第一个已启用、非回环网卡的 IPv4 地址。
 */
public class SmAntiFraudServiceImpl implements SmAntiFraudService {

    private String channel;

    @Override
    public void initSMAnt(String channel) {
        this.channel = channel;
    }

    @Override
    public String getNetIpAddress() {
        try {
            // Interfaces are checked in the order the platform lists them; the first one that is
            // up, is not loopback and has an IPv4 address decides the result, and IPv6-only
            // interfaces are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // 没有可用网卡
        }
        // Empty string when nothing matches or the lookup throws.
        return "";
    }
}
