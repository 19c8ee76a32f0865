// Stand-in for the proxy SDK's DnsConfig: whether and for which hosts DNS hijacking is checked.
package com.albetor.sdk.config;

public final class DnsConfig {
    public boolean enabled;
    public String[] hosts = new String[0];
}
