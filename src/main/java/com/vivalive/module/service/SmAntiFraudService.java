package com.vivalive.module.service;

/**
 * 反欺诈服务（路由 "/lib/SmAntiFraudService"）。
 */
public interface SmAntiFraudService {

    void initSMAnt(String channel);

    /** 本机的网络 IP 地址，没有时为 ""。 */
    String getNetIpAddress();
}
