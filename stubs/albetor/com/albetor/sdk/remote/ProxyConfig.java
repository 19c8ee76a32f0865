// Stand-in for the proxy SDK's ProxyConfig: the start settings the service keeps; the defaults are
// what Proxy.start uses (sync start, no prior auth, no certificate check, no upstream proxy).
package com.albetor.sdk.remote;

public final class ProxyConfig {
    public String appKey;
    public String logPath;
    public boolean asyncStart;
    public boolean priorAuth;
    public boolean verifyServerCert;
    public boolean hijackCheck;
    public boolean removeAccelerate;
    public long startTime;
    public String host;
    public String username;
    public String password;
}
