// Stand-in for the proxy SDK's ServiceConfig: the config the auth server answers with (JSON),
// cached by the service and parsed here. Keys are the field names; sub-objects: accessLog, dns, diagnosis, authServer,
// wspxProxy, extraHeaders[], hostRules[] (with urlRules[]) and rules[] (one per netType).
package com.albetor.sdk.config;

import com.albetor.sdk.model.HeaderRule;
import com.albetor.sdk.model.HostRuleConfig;
import com.albetor.sdk.model.SdkConfig;
import com.albetor.sdk.model.WspxProxy;
import com.albetor.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ServiceConfig extends SdkConfig {
    public boolean enableSdk = true;
    public int serviceType;
    public int configVersion;
    public int authPeriod = 30;
    public long lastAuthTime;
    public boolean authOnNetworkChange;
    public boolean ipDispatchEnabled;
    public boolean accelerateRemovable;
    public boolean webViewProxyEnabled;
    public String monitorPath = "";
    public String dispatchKey = "";
    public String urlRegex = "";
    public int urlRegexType;
    public boolean urlRegexRaw;
    public AccessLogConfig accessLogConfig = new AccessLogConfig();
    public DnsConfig dnsConfig;
    public DiagnosisConfig diagnosisConfig;
    private final Map<Integer, ProxyRule> rules = new HashMap<>();
    private final ProxyRule defaultRule = new ProxyRule();

    /** The rule for a network type (NetworkUtil.TYPE_*), or an empty rule. */
    public ProxyRule getRule(int netType) {
        ProxyRule rule = rules.get(netType);
        return rule != null ? rule : defaultRule;
    }

    /** null when the text isn't a config. */
    public static ServiceConfig parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            ServiceConfig c = new ServiceConfig();
            c.enableSdk = o.optBoolean("enableSdk", true);
            c.serviceType = o.optInt("serviceType");
            c.configVersion = o.optInt("configVersion");
            c.authPeriod = o.optInt("authPeriod", 30);
            c.lastAuthTime = o.optLong("lastAuthTime");
            c.authOnNetworkChange = o.optBoolean("authOnNetworkChange");
            c.ipDispatchEnabled = o.optBoolean("ipDispatchEnabled");
            c.accelerateRemovable = o.optBoolean("accelerateRemovable");
            c.webViewProxyEnabled = o.optBoolean("webViewProxyEnabled");
            c.monitorPath = o.optString("monitorPath");
            c.dispatchKey = o.optString("dispatchKey");
            c.urlRegex = o.optString("urlRegex");
            c.urlRegexType = o.optInt("urlRegexType");
            c.urlRegexRaw = o.optBoolean("urlRegexRaw");
            JSONObject a = o.optJSONObject("accessLog");
            if (a != null) {
                c.accessLogConfig.enabled = a.optBoolean("enabled");
                c.accessLogConfig.url = a.optString("url", null);
                c.accessLogConfig.accelerateType = a.optInt("accelerateType");
            }
            JSONObject d = o.optJSONObject("dns");
            if (d != null) {
                c.dnsConfig = new DnsConfig();
                c.dnsConfig.enabled = d.optBoolean("enabled");
                c.dnsConfig.hosts = strings(d.optJSONArray("hosts"));
            }
            JSONObject g = o.optJSONObject("diagnosis");
            if (g != null) {
                c.diagnosisConfig = new DiagnosisConfig();
                c.diagnosisConfig.auto = g.optBoolean("auto");
                c.diagnosisConfig.hosts = strings(g.optJSONArray("hosts"));
            }
            // the proxy server's part
            c.authServer.url = o.optString("authServer");
            c.proxyHostName = o.optString("proxyHostName");
            c.proxyHostPattern = o.optString("proxyHostPattern");
            c.invertedRegexHost = o.optString("invertedRegexHost");
            c.regexRule = o.optString("regexRule");
            c.regexRuleKind = o.optInt("regexRuleKind");
            c.regexInvertRule = o.optString("regexInvertRule");
            c.regexInvertKind = o.optInt("regexInvertKind", 2);
            c.ruleGroup = o.optInt("ruleGroup");
            c.proxyDisabled = o.optBoolean("proxyDisabled");
            c.tunnelEnabled = o.optBoolean("tunnelEnabled");
            c.tunnelAddress = o.optString("tunnelAddress");
            c.compressEnabled = o.optBoolean("compressEnabled");
            c.supportForced = o.optBoolean("supportForced");
            c.reportHost = o.optString("reportHost");
            c.reportPort = o.optInt("reportPort");
            c.reportInterval = o.optInt("reportInterval");
            c.logLevel = o.optInt("logLevel");
            c.extraInfo = o.optString("extraInfo");
            c.resizeRates = o.optString("resizeRates");
            c.sessionTimeout = o.optInt("sessionTimeout");
            c.workerThreadNum = o.optInt("workerThreadNum", 4);
            JSONObject w = o.optJSONObject("wspxProxy");
            if (w != null) {
                c.wspxProxy = new WspxProxy();
                c.wspxProxy.host = w.optString("host");
                c.wspxProxy.port = w.optInt("port");
                c.wspxProxy.token = w.optString("token");
            }
            JSONArray headers = o.optJSONArray("extraHeaders");
            for (int i = 0; headers != null && i < headers.length(); i++) {
                JSONObject h = headers.getJSONObject(i);
                HeaderRule rule = new HeaderRule();
                rule.name = h.optString("name");
                rule.enabled = h.optBoolean("enabled");
                rule.values = strings(h.optJSONArray("values"));
                c.extraHeaders.add(rule);
            }
            JSONArray hosts = o.optJSONArray("hostRules");
            for (int i = 0; hosts != null && i < hosts.length(); i++) {
                JSONObject h = hosts.getJSONObject(i);
                HostRuleConfig hc = new HostRuleConfig();
                hc.tag = h.optString("tag");
                hc.host = h.optString("host");
                hc.detail = h.optString("detail");
                hc.dispatchKey = h.optString("dispatchKey");
                hc.group = h.optInt("group");
                JSONArray urls = h.optJSONArray("urlRules");
                for (int j = 0; urls != null && j < urls.length(); j++) {
                    JSONObject u = urls.getJSONObject(j);
                    HostRuleConfig.UrlRule ur = new HostRuleConfig.UrlRule();
                    ur.ruleType = u.optInt("ruleType");
                    ur.pattern = u.optString("pattern");
                    ur.matchType = u.optInt("matchType");
                    ur.matchKind = u.optInt("matchKind");
                    ur.mode = u.optInt("mode");
                    hc.urlRules.add(ur);
                }
                c.hostRules.add(hc);
            }
            JSONArray rules = o.optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                JSONObject r = rules.getJSONObject(i);
                ProxyRule rule = new ProxyRule();
                rule.host = r.optString("host");
                rule.detail = r.optString("detail");
                rule.groupName = r.optString("groupName");
                rule.enabled = r.optBoolean("enabled");
                rule.bypass = r.optBoolean("bypass");
                rule.matchType = r.optInt("matchType");
                rule.httpMatchType = r.optInt("httpMatchType");
                rule.ruleType = r.optInt("ruleType");
                rule.httpRuleType = r.optInt("httpRuleType");
                rule.level = r.optInt("level", 1);
                rule.mode = r.optInt("mode");
                c.rules.put(r.optInt("netType"), rule);
            }
            return c;
        } catch (Exception e) {
            Logger.warn("config parse error: %s", e);
            return null;
        }
    }

    /** Every rule of the config, one per network type. */
    public Iterable<ProxyRule> allRules() {
        return rules.values();
    }

    private static String[] strings(JSONArray a) {
        String[] out = new String[a == null ? 0 : a.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.optString(i);
        }
        return out;
    }
}
