// Stand-in for the proxy SDK's HeaderRule: an extra request header named by the config.
package com.albetor.sdk.model;

public final class HeaderRule {
    public String name;
    public boolean enabled;
    public String[] values;
}
