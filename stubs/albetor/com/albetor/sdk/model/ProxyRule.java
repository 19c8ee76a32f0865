// Stand-in for the proxy SDK's model.ProxyRule: how one network type is proxied.
package com.albetor.sdk.model;

public class ProxyRule {
    public String host = "";
    public String detail = "";
    public String groupName = "";
    public boolean enabled;
    public int matchType;
    public int httpMatchType;
    public int ruleType;
    public int httpRuleType;
    public int level = 1;
    public int mode;
}
