package com.ixnoria.up.now.live.bean;

/**
 * api/dial/exchangeStatus 的数据：status 为 0 时兑换区没有新东西（不显示红点）。
 */
public class PanStatus {

    public int status;
}
