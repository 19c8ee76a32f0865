/*
 * Holds the string keys and values passed with user-behavior logging, such as where a visit came
 * from and how a call ended. SingleHelper sends USERCLOSE when the user stops a call with the stop
 * button.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

public class UserBehaviorConstant {
    public static String FROM = "from";
    public static String MSWITCH = "switch";
    public static String ANCHORID = "anchorid";
    public static String IDOL = "idol";
    public static String USER_HOME = "user_home";
    public static String PUSH = "push";
    public static String OVERTIME = "overtime";
    public static String NOMONEY = "nomoney";

    public static String LOAD_TIME="load_time";
    //结束方式
    public static String USERCLOSE = "user_close";//用户结束
    public static String ANCHORCLOSE = "anchor_close";//主播结束
    public static String OFF = "off";
    public static String SORT = "sort";
    public static String VIP = "vip";
    public static String ON = "on";
    public static String STATE = "state";
    public static String NETWORK="network";
    public static String FOLLOW="follow";
    public static String BUSY="busy";
}
