/*
 * Plain static fields shared across the app; only the socket defaults are computed, once, when
 * this class loads.
 */
package com.ixnoria.live.up.base.config;

/**
 * 登录后与连接相关的运行时值。房间 socket 的默认主机是服务器基地址的主机，默认端口 30000。
 */
public class LoginConstant {

    public static String loginId;
    public static String loginToken;
    public static String userId;
    public static String token;
    public static String signKey;

    public static String chatHost;
    /**
     * Stays 0 until something assigns it.
     */
    public static int chatPort;

    /**
     * host() runs when this class loads, so the value reflects currentAddress at that moment;
     * later changes to the base do not reach it.
     */
    public static String DEFAULT_SOCKET_HOST = IpAddressContant.host();
    public static int DEFAULT_SOCKET_PORT = 30000;

    /**
     * SOCKET_PORT and SOCKET_IP start at the defaults and can be reassigned at runtime; the
     * defaults keep their values.
     */
    public static int SOCKET_PORT = DEFAULT_SOCKET_PORT;
    public static String SOCKET_IP = DEFAULT_SOCKET_HOST;
}
