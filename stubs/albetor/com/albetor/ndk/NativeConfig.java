// Stand-in for the proxy SDK's NativeConfig: the settings handed to the native proxy server,
// kept as JSON (server settings, then one object per rule, header and header rule) and turned into bytes.
package com.albetor.ndk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public final class NativeConfig {
    public enum RuleType { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11, TYPE_12 }

    public enum RuleGroup { GROUP_0, GROUP_1, GROUP_2, GROUP_3 }

    public enum MatchKind { MATCH_0, MATCH_1, HOST }

    public enum Level { LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4 }

    public enum Status { STATUS_0, STATUS_1, STATUS_2 }

    public enum Action { ACTION_0, ACTION_1, ACTION_2 }

    public enum NetType { NET_0, NET_1, NET_2, NET_3, NET_4 }

    public enum AccelerateMode { MODE_0, MODE_1 }

    public enum RuleMode {
        MODE_0, MODE_1, MODE_2, MODE_3;

        /** Unknown codes give MODE_1, the rule default. */
        public static RuleMode fromCode(int code) {
            return code >= 0 && code < values().length ? values()[code] : MODE_1;
        }
    }

    private final JSONObject json;

    private NativeConfig(JSONObject json) {
        this.json = json;
    }

    public byte[] toByteArray() {
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public static final class Builder {
        private final JSONObject root = new JSONObject();
        private final JSONArray rules = new JSONArray();
        private final JSONArray headers = new JSONArray();
        private final JSONArray headerRules = new JSONArray();
        private JSONObject rule;
        private JSONObject headerRule;

        private static void put(JSONObject o, String key, Object value) {
            try {
                o.put(key, value instanceof Enum ? ((Enum<?>) value).name() : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
        }

        private void set(String key, Object value) {
            put(root, key, value);
        }

        // a rule starts with its tag
        private void setRule(String key, Object value) {
            put(rule, key, value);
        }

        public void setCaCertPath(String v) { set("caCertPath", v); }
        public void setKeyPath(String v) { set("keyPath", v); }
        public void setCertPath(String v) { set("certPath", v); }
        public void setUniqueId(String v) { set("uniqueId", v); }
        public void setUniqueIdCrc(String v) { set("uniqueIdCrc", v); }
        public void setDisplayId(String v) { set("displayId", v); }
        public void setNetType(NetType v) { set("netType", v); }
        public void setProxyEnabled(boolean v) { set("proxyEnabled", v); }
        public void setTunnelDisabled(boolean v) { set("tunnelDisabled", v); }
        public void setTunnelAddress(String v) { set("tunnelAddress", v); }
        public void setReportHost(String v) { set("reportHost", v); }
        public void setReportPort(int v) { set("reportPort", v); }
        public void setReportInterval(int v) { set("reportInterval", v); }
        public void setLogLevel(int v) { set("logLevel", v); }
        public void setAccelerateType(int v) { set("accelerateType", v); }
        public void setAccelerated(boolean v) { set("accelerated", v); }
        public void setAccelerateMode(AccelerateMode v) { set("accelerateMode", v); }
        public void setCompressEnabled(boolean v) { set("compressEnabled", v); }
        public void setDeviceId(String v) { set("deviceId", v); }
        public void setDeviceKey(String v) { set("deviceKey", v); }
        public void setExtraInfo(String v) { set("extraInfo", v); }
        public void setResizeRate(int v) { set("resizeRate", v); }
        public void setSessionTimeout(int v) { set("sessionTimeout", v); }
        public void setProxyHost(String v) { set("proxyHost", v); }
        public void setProxyUsername(String v) { set("proxyUsername", v); }
        public void setProxyPassword(String v) { set("proxyPassword", v); }
        public void setProxyAuth(boolean v) { set("proxyAuth", v); }
        public void setWspxHost(String v) { set("wspxHost", v); }
        public void setWspxPort(int v) { set("wspxPort", v); }
        public void setWspxToken(String v) { set("wspxToken", v); }
        public void setDnsServers(String v) { set("dnsServers", v); }
        public void setProcessName(String v) { set("processName", v); }
        public void setVerifyServerCert(boolean v) { set("verifyServerCert", v); }
        public void setHijackCheck(boolean v) { set("hijackCheck", v); }
        public void setWorkerThreadNum(int v) { set("workerThreadNum", v); }

        public void addHeader(String header) {
            headers.put(header);
        }

        /** A header rule starts with its name. */
        public void setHeaderRuleName(String v) {
            headerRule = new JSONObject();
            headerRules.put(headerRule);
            put(headerRule, "name", v);
        }
        public void setHeaderRuleEnabled(int v) { put(headerRule, "enabled", v); }
        public void setHeaderRuleValues(String v) { put(headerRule, "values", v); }

        public void setRuleTag(String v) {
            rule = new JSONObject();
            rules.put(rule);
            setRule("tag", v);
        }
        public void setRuleGroup(RuleGroup v) { setRule("group", v); }
        public void setRuleHost(String v) { setRule("host", v); }
        public void setRuleMatchType(int v) { setRule("matchType", v); }
        public void setRuleType(RuleType v) { setRule("type", v); }
        public void setRulePattern(String v) { setRule("pattern", v); }
        public void setRuleDetail(String v) { setRule("detail", v); }
        public void setRuleIgnoreCase(boolean v) { setRule("ignoreCase", v); }
        public void setRuleMatchKind(MatchKind v) { setRule("matchKind", v); }
        public void setRulePriority(int v) { setRule("priority", v); }
        public void setRuleLevel(Level v) { setRule("level", v); }
        public void setRuleTimeout(int v) { setRule("timeout", v); }
        public void setRuleEnabled(boolean v) { setRule("enabled", v); }
        public void setRuleStatus(Status v) { setRule("status", v); }
        public void setRuleAction(Action v) { setRule("action", v); }
        public void setRuleMode(RuleMode v) { setRule("mode", v); }
        public void setRuleContent(String v) { setRule("content", v); }

        public NativeConfig build() {
            set("headers", headers);
            set("headerRules", headerRules);
            set("rules", rules);
            return new NativeConfig(root);
        }
    }
}
