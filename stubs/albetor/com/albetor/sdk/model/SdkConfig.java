// Stand-in for the proxy SDK's SdkConfig: the proxy server's part of the config; ServiceConfig fills it.
package com.albetor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public AuthServer authServer = new AuthServer();
    public String proxyHostName = "";
    public String proxyHostPattern = "";
    public String invertedRegexHost = "";
    public String regexRule = "";
    public int regexRuleKind;
    public String regexInvertRule = "";
    public int regexInvertKind = 2;
    public int ruleGroup;
    public List<HostRuleConfig> hostRules = new ArrayList<>();
    public List<HeaderRule> extraHeaders = new ArrayList<>();
    public boolean proxyDisabled;
    public boolean tunnelEnabled;
    public String tunnelAddress = "";
    public boolean compressEnabled;
    public boolean supportForced;
    public String reportHost = "";
    public int reportPort;
    public int reportInterval;
    public int logLevel;
    public String extraInfo = "";
    public String resizeRates = "";
    public int sessionTimeout;
    public int workerThreadNum = 4;
    public WspxProxy wspxProxy;
}
