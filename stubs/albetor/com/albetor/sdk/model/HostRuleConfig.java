// Stand-in for the proxy SDK's HostRuleConfig: a host and its URL rules from the config.
package com.albetor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public final class HostRuleConfig {
    public String tag = "";
    public String host = "";
    public String detail = "";
    public String dispatchKey = "";
    public int group;
    public List<UrlRule> urlRules = new ArrayList<>();

    public static final class UrlRule {
        public int ruleType;
        public String pattern = "";
        public int matchType;
        public int matchKind;
        public int mode;
    }
}
